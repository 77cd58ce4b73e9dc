/*
 * Lists local videos in a two-column grid, at most eight at a time, and plays or reshuffles them.
 * Loading needs storage permission: checkStoragePermission runs during setup, on every resume and
 * on each RefreshEvent. It either loads videos through MediaUtils into onVideosLoaded or shows an
 * empty view whose button opens a dialog that requests the permission. Item and refresh clicks
 * only record selectedVideo or pendingAction and call performAction; onPendingAction, posted from
 * afterInit, then shows a random window of eight or opens the player, and clears both fields.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaUtils;
import com.quexin.pickmedialib.permission.PermissionHelper;
import com.talrorix.dfvtaii.irwfsvk.App;
import com.talrorix.dfvtaii.irwfsvk.activity.VideoPlayer;
import com.talrorix.dfvtaii.irwfsvk.adapter.VideoPlayerAdapter;
import com.talrorix.dfvtaii.irwfsvk.base.BaseFragment;
import com.talrorix.dfvtaii.irwfsvk.decoration.GridSpacingItemDecoration;
import com.talrorix.dfvtaii.irwfsvk.entity.event.RefreshEvent;

import dqdhue.com.huawo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerVideoFragment extends BaseFragment {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.empty_video)
    QMUIEmptyView emptyVideo;
    @BindView(R.id.qib_refresh)
    QMUIAlphaImageButton qibRefresh;

    /**
     * Set by an item click and read once by onPendingAction, which then clears it.
     */
    private MediaModel selectedVideo;
    private VideoPlayerAdapter adapter;
    /**
     * Holds every loaded video; the adapter is given at most eight of them at a time.
     */
    private List<MediaModel> videos = new ArrayList<>();
    /**
     * -1 means no reshuffle is pending; onRefreshClick sets 0 only when there are more than eight
     * videos.
     */
    private int pendingAction = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_video;
    }

    @Override
    protected void initViews() {
        showFeed(flFeed);
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        // Both spacing arguments are 10 dp converted to pixels for the current screen.
        rv.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(context, 10), QMUIDisplayHelper.dp2px(context, 10)));
        adapter = new VideoPlayerAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onVideoItemClick(adapter, view, position));
        qibRefresh.setOnClickListener(v -> onRefreshClick(v));
        checkStoragePermission();
    }

    @Override
    protected void afterInit() {
        flFeed.post(() -> onPendingAction());
    }

    private void onVideoItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        selectedVideo = adapter.getItem(position);
        performAction();
    }

    private void onRefreshClick(View v) {
        // With eight or fewer videos the grid already shows all of them, so there is nothing to
        // reshuffle.
        if (videos.size() > 8) {
            pendingAction = 0;
            performAction();
        } else {
            showToast("已找到所有视频，无须刷新");
        }
    }

    /**
     * A pending reshuffle takes priority: if both fields are set, the selected video is cleared
     * without being played.
     */
    private void onPendingAction() {
        if (pendingAction != -1) {
            // With 20 videos the start is 0 to 12, so the last window ends at index 19, the last
            // video.
            int start = new Random().nextInt(videos.size() - 7);
            // subList returns a view backed by videos. start + 8 never passes the size because
            // start is below size - 7; with 9 videos, start is 0 or 1.
            adapter.setNewInstance(videos.subList(start, start + 8));
        } else if (selectedVideo != null) {
            VideoPlayer.companion.start(activity, selectedVideo.getName(), selectedVideo.getPath());
        }
        pendingAction = -1;
        selectedVideo = null;
    }

    /**
     * Called by MediaUtils with the loaded list, which replaces the stored videos. The adapter
     * gets the first eight when there are more than eight, all of them for one to eight, and an
     * empty layout for none.
     */
    private void onVideosLoaded(ArrayList newVideos) {
        emptyVideo.hide();
        dismissProgressDialog();
        videos = newVideos;
        if (newVideos.size() > 8) {
            adapter.setNewInstance(videos.subList(0, 8));
        } else if (videos.size() > 0 && videos.size() <= 8) {
            adapter.setNewInstance(videos);
        } else {
            adapter.setEmptyView(R.layout.empty_view);
        }
    }

    private void loadLocalVideos() {
        // Either storage permission lets loading go ahead, although checkStoragePermission asks
        // only about MANAGE_EXTERNAL_STORAGE before calling here.
        if (XXPermissions.isGranted(requireActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")
                || XXPermissions.isGranted(requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            MediaUtils.loadVideos(activity, list -> onVideosLoaded(list));
        }
    }

    /**
     * The confirm action requests the permission named by the string resource, with
     * loadVideosAfterPermission as the grant callback; the other action only closes the dialog.
     */
    private void showPermissionRationale(View view) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("使用该功能需要以下权限：")
                .setMessage("存储权限/照片权限" +
                        "说明:用于在获取本地视频场景中读取和写入相册和文件内容")
                .addAction("否", (dialog, index) -> dialog.dismiss())
                .addAction("是", (dialog, index) -> {
                    String permission = App.getInstance().getString(R.string.permission_storage);
                    PermissionHelper.requestPermission(activity, permission,
                            () -> loadVideosAfterPermission(),
                            "android.permission.MANAGE_EXTERNAL_STORAGE");
                    dialog.dismiss();
                })
                .show();
    }

    private void checkStoragePermission() {
        // Without MANAGE_EXTERNAL_STORAGE nothing loads, and the empty view's button leads to the
        // rationale dialog instead.
        if (XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            loadLocalVideos();
        } else {
            emptyVideo.show(false, "", "未授予储存权限，无法获取本地视频",
                    "去授权", view -> showPermissionRationale(view));
        }
    }

    private void loadVideosAfterPermission() {
        loadLocalVideos();
    }

    /**
     * Checking again on resume picks up a permission granted while the fragment was in the
     * background, for example in system settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkStoragePermission();
    }

    /**
     * Runs on the main thread because the reload updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        checkStoragePermission();
    }
}
