/*
 * Shows the app's temp videos, audio or pictures in a three-column grid. A horizontal three-tab
 * strip chooses which, and its position is kept in selectedTab. A grid click or the add button
 * records selectedItem or pendingAction and calls triggerPendingAction. handlePendingAction,
 * posted from onResumed, opens a viewer for the item's type or launches a picker for the current
 * tab, then resets both fields. Picked files are copied into the matching temp folder, and a
 * RefreshEvent posted 500 ms later reloads whichever tab is current.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaUtils;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;
import com.talrorix.dfvtaii.irwfsvk.App;
import com.talrorix.dfvtaii.irwfsvk.activity.ImgPreviewActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.PlayAudioActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.VideoPlayer;
import com.talrorix.dfvtaii.irwfsvk.adapter.CheckAdapter;
import com.talrorix.dfvtaii.irwfsvk.adapter.PlayerAdapter;
import com.talrorix.dfvtaii.irwfsvk.base.BaseFragment;
import com.talrorix.dfvtaii.irwfsvk.decoration.GridSpacingItemDecoration;
import com.talrorix.dfvtaii.irwfsvk.entity.event.RefreshEvent;

import dqdhue.com.huawo.R;


import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllPlayerFrament extends BaseFragment {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btnList)
    RecyclerView checkList;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.qib_add)
    QMUIAlphaImageButton qibAdd;

    private PlayerAdapter adapter;
    private ActivityResultLauncher<PickerMediaParameter> pickLauncher;
    /**
     * -1 means "open selectedItem". Any other value (onAddClick sets 0) launches the picker for
     * selectedTab.
     */
    private int pendingAction = -1;
    private MediaModel selectedItem;
    private CheckAdapter tabAdapter;
    /**
     * Tab index 0, 1 or 2. It decides both the folder that is loaded and the kind of media that is
     * picked, and the picker's request code equals it.
     */
    private int selectedTab = 0;
    /**
     * The order of these labels must match the tab numbering used by checkPermissionAndLoad and
     * handlePendingAction.
     */
    private String[] tabs = {"视频", "音频", "图片"};


    /**
     * Same as onVideoListLoaded and onAudioListLoaded: closes the progress dialog and replaces the
     * grid contents.
     */
    private void onPictureListLoaded(ArrayList<MediaModel> list) {
        dismissProgressDialog();
        adapter.setNewInstance(list);
    }


    private void checkPermissionAndLoad() {
        // Without either permission nothing loads, and the grid keeps whatever it showed before.
        if (XXPermissions.isGranted(requireActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE") || XXPermissions.isGranted(requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Tab 0 loads videos from movies, tab 1 loads audio from music (loadAudioFiles), and
            // tab 2 loads pictures (loadPictureFiles).
            switch (selectedTab) {
                case 0:
                    loadVideoFiles();
                    break;
                case 1:
                    loadAudioFiles();
                    break;
                case 2:
                    loadPictureFiles();
                    break;
            }
        }
    }

    private void loadPictureFiles() {
        // Reads the pictures temp folder, which onPickResult fills for request code 2.
        MediaUtils.loadImages(activity, App.getInstance().getPicturesTempPath(), false, list -> onPictureListLoaded(list));
    }

    private void onPickResult(PickerMediaResult result) {
        if (result.isPicked()) {
            // The copies run inline in this callback, not on a worker thread. The dialog closes
            // only when a reload callback runs.
            showProgress("");
            // the request code is the tab the pick was started from
            switch (result.getRequestCode()) {
                case 2:
                    for (MediaModel item : result.getResultData()) {
                        FileUtils.copyFile(item.getPath(), App.getInstance().getPicturesTempPath() + "/" + item.getName());
                        MediaUtils.scanFile(activity, App.getInstance().getPicturesTempPath() + "/" + item.getName());
                    }
                    break;
                case 0:
                    for (MediaModel item : result.getResultData()) {
                        FileUtils.copyFile(item.getPath(), App.getInstance().getMoviesTempPath() + "/" + item.getName());
                        MediaUtils.scanFile(activity, App.getInstance().getMoviesTempPath() + "/" + item.getName());
                    }
                    break;
                case 1:
                    for (MediaModel item : result.getResultData()) {
                        FileUtils.copyFile(item.getPath(), App.getInstance().getMusicTempPath() + "/" + item.getName());
                        MediaUtils.scanFile(activity, App.getInstance().getMusicTempPath() + "/" + item.getName());
                    }
                    break;
            }
            // refresh reloads the tab selected when the event arrives. If the user switched tabs
            // in the meantime, that may not be the tab the files were copied for.
            topBar.postDelayed(() -> EventBus.getDefault().post(new RefreshEvent()), 500);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_all;
    }

    @Override
    protected void initViews() {
        showFeed(fl);
        qibAdd.setOnClickListener(v -> onAddClick(v));
        // The tab strip scrolls horizontally, one cell per label.
        checkList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        tabAdapter = new CheckAdapter(Arrays.asList(tabs));
        checkList.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener((baseAdapter, view, position) -> onTabSelected(baseAdapter, view, position));
        adapter = new PlayerAdapter();
        rv.setLayoutManager(new GridLayoutManager(activity,3));
        // Three columns with a 20 dp top gap and 12 dp column spacing, both converted to pixels.
        rv.addItemDecoration(new GridSpacingItemDecoration(3,QMUIDisplayHelper.dp2px(context,20),QMUIDisplayHelper.dp2px(context,12)));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
        adapter.setEmptyView(R.layout.empty_view);
        // selectedTab starts at 0, so the first load shows videos.
        checkPermissionAndLoad();
    }

    private void loadVideoFiles() {
        MediaUtils.loadVideos(activity, App.getInstance().getMoviesTempPath(), list -> onVideoListLoaded(list));
    }

    @Override
    protected void onResumed() {
        // Posting to topBar's queue makes handlePendingAction run after onResumed has returned.
        topBar.post(() -> handlePendingAction());
    }

    private void handlePendingAction() {
        if (pendingAction == -1) {
            if (selectedItem != null) {
                // The item type picks the viewer: 0 to ImgPreviewActivity, 1 to PlayAudioActivity, 2
                // to VideoPlayer. Other types do nothing.
                switch (selectedItem.getType()) {
                    case 0:
                        // The previewer gets a one-item list, starting at index 0.
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(selectedItem.getPath());
                        startActivity(ImgPreviewActivity.createIntent(activity, paths, 0));
                        break;
                    case 1:
                        PlayAudioActivity.start(context, selectedItem);
                        break;
                    case 2:
                        VideoPlayer.companion.start(activity, selectedItem.getName(), selectedItem.getPath());
                        break;
                }
            }
        } else {
            // Reached for any pendingAction other than -1. The tab, not pendingAction, chooses
            // video, audio or picture, up to 9 items each, with the tab index as the request code.
            PickerMediaParameter option;
            switch (selectedTab) {
                case 0:
                    option = new PickerMediaParameter();
                    option.video();
                    option.max(9);
                    option.requestCode(0);
                    pickLauncher.launch(option);
                    break;
                case 1:
                    option = new PickerMediaParameter();
                    option.audio();
                    option.max(9);
                    option.requestCode(1);
                    pickLauncher.launch(option);
                    break;
                case 2:
                    option = new PickerMediaParameter();
                    option.picture();
                    option.max(9);
                    option.requestCode(2);
                    pickLauncher.launch(option);
                    break;
            }
        }
        // Cleared on every path, so the same action is not repeated on the next resume.
        pendingAction = -1;
        selectedItem = null;
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // The item is only recorded here; it is opened later by handlePendingAction.
        selectedItem = adapter.getItem(position);
        triggerPendingAction();
    }

    private void onVideoListLoaded(ArrayList<MediaModel> list) {
        dismissProgressDialog();
        adapter.setNewInstance(list);
    }

    private void onAudioListLoaded(ArrayList<MediaModel> list) {
        dismissProgressDialog();
        adapter.setNewInstance(list);
    }

    private void loadAudioFiles() {
        MediaUtils.loadAudios(activity, App.getInstance().getMusicTempPath(), list -> onAudioListLoaded(list));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the fragment reaches STARTED, which registerForActivityResult
        // requires.
        pickLauncher = registerForActivityResult(new PickerMediaContract(), result -> onPickResult(result));
    }

    private void onTabSelected(BaseQuickAdapter baseAdapter, View view, int position) {
        // selectedTab is set before loading so checkPermissionAndLoad reads the new tab. Without
        // permission, the strip highlights the new tab while the grid keeps the old tab's items.
        selectedTab = position;
        checkPermissionAndLoad();
        tabAdapter.setSelectedPosition(position);
    }

    private void onAddClick(View view) {
        // 0 only serves as "not -1"; the kind of picker comes from selectedTab.
        pendingAction = 0;
        triggerPendingAction();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        // Reloads the currently selected tab on the main thread.
        checkPermissionAndLoad();
    }

}
