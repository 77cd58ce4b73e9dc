/*
 * Shows the videos in the app's movies temp folder as a three-column grid, with a banner of ten
 * repository items and a search box above it. Grid clicks, banner clicks, the add button and
 * search each record what to do in pendingAction, selectedItem or selectedModel, then call
 * triggerPendingAction. handlePendingAction, posted from onResumed, reads those fields, starts the
 * player, picker or search, and resets them. Picked videos are copied on a worker thread, and a
 * RefreshEvent then reloads the list if storage permission is granted.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaUtils;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.talrorix.dfvtaii.irwfsvk.App;
import com.talrorix.dfvtaii.irwfsvk.activity.SearchActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.VideoPlayer;
import com.talrorix.dfvtaii.irwfsvk.adapter.ImageBannerAdapter;
import com.talrorix.dfvtaii.irwfsvk.adapter.PlayerAdapter;
import com.talrorix.dfvtaii.irwfsvk.base.BaseFragment;
import com.talrorix.dfvtaii.irwfsvk.util.DataRepository;
import com.talrorix.dfvtaii.irwfsvk.decoration.GridSpacingItemDecoration;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;
import com.talrorix.dfvtaii.irwfsvk.entity.event.RefreshEvent;

import dqdhue.com.huawo.R;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddPlayerFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.qib_add)
    QMUIAlphaImageButton qibAdd;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;
    @BindView(R.id.search)
    EditText search;
    private PlayerAdapter adapter;
    private ActivityResultLauncher<PickerMediaParameter> pickLauncher;
    /**
     * -1 means "open whatever was selected". 2 launches the video picker, and 1 opens search with
     * keyword.
     */
    private int pendingAction = -1;
    /**
     * Set by a grid click and cleared by handlePendingAction. When both selection fields are set,
     * it takes precedence over selectedModel.
     */
    private MediaModel selectedItem;
    private DataModel selectedModel;
    private String keyword;

    /**
     * The progress dialog shown here is closed only by onFilesLoaded, so it stays up until a
     * reload actually runs.
     */
    private void onPickResult(PickerMediaResult result) {
        if (result.isPicked()) {
            showProgress("视频过大,请稍等...");
            // Large files copy on a worker thread, so the loading above stays drawn.
            new Thread(() -> {
                // Only request code 2, which handlePendingAction gives the video picker, copies
                // files. Each picked video is copied under its own name into the movies temp
                // folder that loadFiles reads.
                if (result.getRequestCode() == 2) {
                    for (MediaModel item : result.getResultData()) {
                        FileUtils.copyFile(item.getPath(), App.getInstance().getMoviesTempPath() + "/" + item.getName());
                        MediaUtils.scanFile(activity, App.getInstance().getMoviesTempPath() + "/" + item.getName());
                    }
                }
                // The post goes through rv's queue 500 ms after copying, even when the request
                // code is not 2. refresh then reloads the list, and onFilesLoaded dismisses the
                // progress.
                rv.postDelayed(() -> EventBus.getDefault().post(new RefreshEvent()), 500);
            }).start();
        }
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        selectedItem = adapter.getItem(position);
        triggerPendingAction();
    }

    /**
     * Replaces the whole grid with the loaded list and closes any progress dialog left open by
     * onPickResult.
     */
    private void onFilesLoaded(ArrayList<MediaModel> list) {
        dismissProgressDialog();
        adapter.setNewInstance(list);
    }

    private void checkPermissionAndLoad() {
        // Loads only when isGranted returns true for either permission name; otherwise the list is left
        // as it is.
        if (XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE") || XXPermissions.isGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            loadFiles();
        }
    }

    private void loadFiles() {
        // Reads videos from the same movies temp folder that onPickResult copies into.
        MediaUtils.loadVideos(activity, App.getInstance().getMoviesTempPath(), list -> onFilesLoaded(list));
    }

    /**
     * Runs on each resume. It acts on at most one recorded choice and then clears all three
     * fields.
     */
    private void handlePendingAction() {
        if (pendingAction == -1) {
            if (selectedItem != null) {
                // Only type 2 items open VideoPlayer here. Other types do nothing but are still
                // cleared below.
                if (selectedItem.getType() == 2) {
                    VideoPlayer.companion.start(activity, selectedItem.getName(), selectedItem.getPath());
                }
            } else if (selectedModel != null) {
                // Banner items pass title as the name and movieContentType as the path argument to
                // the player.
                VideoPlayer.companion.start(activity, selectedModel.title, selectedModel.movieContentType);
            }
        } else if (pendingAction == 2) {
            PickerMediaParameter option = new PickerMediaParameter();
            option.video();
            // Allows up to 9 videos. requestCode 2 is what makes onPickResult copy them.
            option.max(9);
            option.requestCode(pendingAction);
            pickLauncher.launch(option);
        } else if (pendingAction == 1) {
            // keyword was stored by onSearchClick before it set pendingAction to 1.
            SearchActivity.launch(context, this.keyword);
        }
        // The reset runs on every branch, so a recorded action is not repeated on a later resume.
        pendingAction = -1;
        selectedItem = null;
        selectedModel = null;
    }

    private void onAddClick(View view) {
        // The request code the picker gets comes from this value.
        pendingAction = 2;
        triggerPendingAction();
    }

    private void onSearchClick(View view) {
        // hideKeyboard runs before the empty check, so it also runs on empty input.
        keyword = search.getText().toString();
        QMUIKeyboardHelper.hideKeyboard(search);
        if (TextUtils.isEmpty(keyword)) {
            showToast("未输入关键词");
            return;
        }
        pendingAction = 1;
        triggerPendingAction();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_add;
    }

    @Override
    protected void initViews() {
        showFeed(flFeed);
        // subList(20, 30) takes repository items 20 through 29, so the data must hold at least 30
        // entries or the call throws.
        banner.setAdapter(new ImageBannerAdapter(DataRepository.getAllData().subList(20, 30)));
        banner.setLoopTime(4000);
        banner.setOnBannerListener(new OnBannerListener<DataModel>() {
            @Override
            public void OnBannerClick(DataModel data, int position) {
                selectedModel = data;
                triggerPendingAction();
            }
        });
        qibAdd.setOnClickListener(v -> onAddClick(v));
        qibSearch.setOnClickListener(v -> onSearchClick(v));

        // Registered inside initViews. The launcher must exist before handlePendingAction uses it
        // for action 2.
        pickLauncher = registerForActivityResult(new PickerMediaContract(), result -> onPickResult(result));
        adapter = new PlayerAdapter();
        rv.setLayoutManager(new GridLayoutManager(activity,3));
        // Three columns, with dp2px of 14 as the top gap and dp2px of 12 as the column spacing.
        rv.addItemDecoration(new GridSpacingItemDecoration(3,QMUIDisplayHelper.dp2px(context,14),QMUIDisplayHelper.dp2px(context,12)));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
        adapter.setEmptyView(R.layout.empty_view);
        // Loads on first display. onVisible and refresh repeat the same permission-gated load.
        checkPermissionAndLoad();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        checkPermissionAndLoad();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Posting to rv's queue makes handlePendingAction run after onResumed has returned.
        rv.post(() -> handlePendingAction());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        checkPermissionAndLoad();
    }
}
