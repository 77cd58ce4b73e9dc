/*
 * Shows three lists on one screen: a horizontal category strip, a looping 3D cover flow of entries
 * that DataRepository loads for the chosen category, and a two-column grid of the local videos in
 * the app's movies temp folder. A tap on the cover flow or the grid only records the chosen item
 * and calls requestAction, and the add button sets pendingAction before calling it. The real work
 * happens later in handlePendingAction, which onActionReady posts; it reads what was recorded and
 * then clears it. Videos picked through the add button are copied into the grid's folder, and a
 * RefreshEvent then reloads the grid through checkStoragePermission.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doris.media.picker.model.MediaPickerParameter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaUtils;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;
import com.talrorix.dfvtaii.irwfsvk.App;
import com.talrorix.dfvtaii.irwfsvk.activity.GuessActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.VideoPlayer;
import com.talrorix.dfvtaii.irwfsvk.adapter.CheckAdapter;
import com.talrorix.dfvtaii.irwfsvk.adapter.ClassifyAdapter;
import com.talrorix.dfvtaii.irwfsvk.adapter.PlayerAdapter;
import com.talrorix.dfvtaii.irwfsvk.base.BaseFragment;
import com.talrorix.dfvtaii.irwfsvk.decoration.GridSpacingItemDecoration;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;
import com.talrorix.dfvtaii.irwfsvk.entity.event.RefreshEvent;
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils;
import com.talrorix.dfvtaii.irwfsvk.util.DataRepository;
import com.talrorix.dfvtaii.irwfsvk.view.RecyclerCoverFlow;

import dqdhue.com.huawo.R;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Zd1Fragment extends BaseFragment {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rcf)
    RecyclerCoverFlow rcf;
    @BindView(R.id.qib_add)
    QMUIAlphaImageButton qibAdd;
    @BindView(R.id.funList)
    RecyclerView funList;

    private ActivityResultLauncher<MediaPickerParameter> videoPickerLauncher;
    private ActivityResultLauncher<PickerMediaParameter> mediaLauncher;
    private DataModel selectedMovie;
    private MediaModel selectedMedia;
    /**
     * Starts as an empty list, so the cover flow has a list to hold before the first background
     * load replaces it.
     */
    private List<DataModel> movieList = new ArrayList<>();

    private CheckAdapter categoryAdapter;
    private ClassifyAdapter coverFlowAdapter;
    private PlayerAdapter mediaAdapter;

    /**
     * Matches what onCategoryClick sets for position 0, so the first load shows the same data as
     * tapping the first label.
     */
    private String category = "犯罪";
    /**
     * These are only the labels shown in the strip. onCategoryClick maps each position to its own
     * category string, and that string can differ from the label.
     */
    private String[] categories = {"热门", "动漫", "动作", "爱情", "惊悚"};

    private String guessTitle = "猜影视名字";
    /**
     * -1 means no explicit action, so handlePendingAction plays whichever item was tapped. 2 opens
     * the multi-video picker and 3 opens the guess screen.
     */
    private int pendingAction = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zd1;
    }

    @Override
    protected void initViews() {
        showFeed(flFeed);

        // category list
        funList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        categoryAdapter = new CheckAdapter(Arrays.asList(categories));
        funList.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> onCategoryClick(adapter, view, position));

        // cover flow
        coverFlowAdapter = new ClassifyAdapter();
        rcf.setAdapter(coverFlowAdapter);
        rcf.set3DItem(true);
        rcf.setLoop();
        rcf.setAlphaItem(true);

        coverFlowAdapter.setOnItemClickListener((adapter, view, position) -> onCoverItemClick(adapter, view, position));
        // Loads the initial category off the main thread, so the cover flow stays empty until that
        // result is posted back.
        loadMoviesAsync();

        // add button
        qibAdd.setOnClickListener(this::onAddClick);

        // media picker
        mediaLauncher = registerForActivityResult(new PickerMediaContract(), result -> onMediaPicked(result));

        mediaAdapter = new PlayerAdapter();
        rv.setLayoutManager(new GridLayoutManager(activity, 2));
        // The span count of 2 matches the GridLayoutManager's two columns. The spacing is 4dp both
        // horizontally and vertically.
        rv.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(context, 4), QMUIDisplayHelper.dp2px(context, 4)));
        rv.setAdapter(mediaAdapter);
        mediaAdapter.setOnItemClickListener((adapter, view, position) -> onMediaItemClick(adapter, view, position));
        // Shown until a media list is delivered. That includes the whole time neither storage
        // permission is granted, because the grid is then never filled.
        mediaAdapter.setEmptyView(R.layout.empty_view);

        // Nothing is listed unless one of the storage permissions is already held.
        checkStoragePermission();
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Checks again on every resume, so files added or a permission granted while the user was
        // away show up on return.
        checkStoragePermission();
    }

    @Override
    protected void onActionReady() {
        super.onActionReady();
        rv.post(this::handlePendingAction);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        checkStoragePermission();
    }

    private void checkStoragePermission() {
        // Either all-files access or the older write permission is enough. With neither, the grid
        // keeps whatever it showed before.
        if (XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")
                || XXPermissions.isGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            loadLocalMedia();
        }
    }

    private void loadLocalMedia() {
        // This is the same folder that onMediaPicked copies picked videos into.
        MediaUtils.loadMediaList(activity, App.getInstance().getMoviesTempPath(), this::onMediaListLoaded);
    }

    private void loadMoviesAsync() {
        new Thread(this::loadMoviesInBackground).start();
    }

    private void loadMoviesInBackground() {
        // Runs off the main thread; the list and the adapter are only touched back on the UI
        // thread, and only while the category is still the one loaded, so an earlier tap's late
        // result can't replace a later one's.
        String loaded = category;
        List<DataModel> list = DataRepository.getDataByCategory(loaded);
        activity.runOnUiThread(() -> {
            if (loaded.equals(category)) {
                movieList = list;
                updateCoverFlow();
            }
        });
    }

    private void updateCoverFlow() {
        coverFlowAdapter.setNewInstance(movieList);
    }

    private void onMediaListLoaded(ArrayList<MediaModel> mediaList) {
        // Closes the progress dialog opened in onMediaPicked once the reloaded list arrives. The
        // grid's contents are then replaced as a whole.
        dismissProgressDialog();
        mediaAdapter.setNewInstance(mediaList);
    }

    private void onCategoryClick(BaseQuickAdapter adapter, View view, int position) {
        categoryAdapter.setSelectedPosition(position);
        // A position outside 0–4 leaves category unchanged, but the reload below still runs.
        switch (position) {
            case 0:
                category = "犯罪";
                break;
            case 1:
                category = "动画";
                break;
            case 2:
                category = "动作";
                break;
            case 3:
                category = "爱情";
                break;
            case 4:
                category = "悬疑";
                break;
        }
        loadMoviesAsync();
    }

    private void onCoverItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedMovie = coverFlowAdapter.getItem(position);
        requestAction();
    }

    private void onMediaItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedMedia = mediaAdapter.getItem(position);
        requestAction();
    }

    private void onAddClick(View view) {
        // With 2 set, handlePendingAction opens the picker instead of playing anything.
        pendingAction = 2;
        requestAction();
    }

    private void onMediaPicked(PickerMediaResult result) {
        if (result.isPicked()) {
            showProgress("视频过大,请稍等...");
            // Large files copy on a worker thread, so the loading above stays drawn.
            new Thread(() -> {
                // Code 2 is the requestCode that case 2 of handlePendingAction passes, so only
                // that picker's results are copied.
                if (result.getRequestCode() == 2) {
                    for (MediaModel media : result.getResultData()) {
                        // Copied under its own name into the folder loadLocalMedia lists, then
                        // scanned so the media store sees it.
                        FileUtils.copyFile(media.getPath(), App.getInstance().getMoviesTempPath() + "/" + media.getName());
                        MediaUtils.scanFile(activity, App.getInstance().getMoviesTempPath() + "/" + media.getName());
                    }
                }
                // Posted on the main thread through rv, 500 ms after copying ends. When refresh
                // receives it, the grid reloads and onMediaListLoaded closes the progress dialog.
                rv.postDelayed(() -> EventBus.getDefault().post(new RefreshEvent()), 500);
            }).start();
        }
    }

    private void handlePendingAction() {
        // Example: tapping a grid video leaves pendingAction at -1 with selectedMedia set, so the
        // video plays if its type is 2. Tapping add sets 2, so the picker opens.
        switch (pendingAction) {
            case -1:
                // A selected local media item wins over a selected cover-flow entry if both are
                // set.
                if (selectedMedia != null) {
                    if (selectedMedia.getType() == 2) {
                        VideoPlayer.companion.start(activity, selectedMedia.getName(), selectedMedia.getPath());
                    }
                } else if (selectedMovie != null) {
                    // movieContentType goes in the second argument, the slot that holds the file
                    // path for local media.
                    VideoPlayer.companion.start(activity, selectedMovie.title, selectedMovie.movieContentType);
                }
                break;
            case 1:
                videoPickerLauncher.launch(new MediaPickerParameter().video().requestCode(pendingAction));
                break;
            case 2:
                PickerMediaParameter parameter = new PickerMediaParameter();
                parameter.video();
                // At most 9 videos per pick.
                parameter.max(9);
                parameter.requestCode(pendingAction);
                mediaLauncher.launch(parameter);
                break;
            case 3:
                GuessActivity.Companion.start(context, guessTitle, 2);
                break;
        }
        // Cleared after every branch, so a later onActionReady does not repeat the same action.
        selectedMovie = null;
        pendingAction = -1;
        selectedMedia = null;
    }
}
