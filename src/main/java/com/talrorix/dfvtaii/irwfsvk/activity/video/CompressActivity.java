/*
 * Re-encodes the chosen video to H.264 with a user-picked CRF and saves it as a time-stamped MP4
 * in the app's movies folder. Two horizontal rows of choice chips both write the single crf field,
 * so the last tap in either row wins. runProcessing builds an RxFFmpeg command from getVideoPath
 * and crf and subscribes with createSubscriber for the output path. The overridden failure dialog
 * uses a default text for empty messages, and the success hook registers the file with the media
 * store, shows a toast and closes the screen.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.MediaUtils;
import com.talrorix.dfvtaii.irwfsvk.App;
import com.talrorix.dfvtaii.irwfsvk.ResourceIds;
import com.talrorix.dfvtaii.irwfsvk.adapter.CompressAdapter;
import com.talrorix.dfvtaii.irwfsvk.entity.BtnModel;
import com.talrorix.dfvtaii.irwfsvk.fragment.second.video.BaseFunctionActivity;
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils;

import dqdhue.com.huawo.R;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.HashMap;
import java.util.List;

public final class CompressActivity extends BaseFunctionActivity {

    public static final Companion companion = new Companion();
    private HashMap<Integer, View> viewCache;

    private final List<String> resolutionList = CollectionsKt.listOf(new String[]{"720P", "960P", "1080P"});
    private final List<String> rateList = CollectionsKt.listOf(new String[]{"30", "45", "60"});
    private final List<String> sizeList = CollectionsKt.listOf(new String[]{"MPEG", "MPG", "DAT", "MP4"});
    private CompressAdapter mCompressAdapter;
    private CompressAdapter mRateAdapter;
    /**
     * x264 constant rate factor passed to ffmpeg; lower values keep more quality and give larger
     * files. It stays 30 until a chip is tapped.
     */
    private int crf = 30;

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, String media) {
            if (context != null) {
                // The screen receives the media path under the extra key "Video".
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, CompressActivity.class, new Pair[]{TuplesKt.to("Video", media)});
            }
        }
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_compress;
    }

    @Override
    public void runProcessing() {
        showProgress("正在导出");
        // The time stamp in the name gives each export its own file in the movies folder.
        String store = App.getInstance().getMoviesPath() + "/VID_" + FileUtils.getTimeStamp() + ".mp4";
        RxFFmpegCommandList build = new RxFFmpegCommandList();
        build.append("-i").append(getVideoPath());
        // Video is re-encoded with libx264 at the chosen CRF, while the audio stream is copied
        // without re-encoding.
        build.append("-c:v").append("libx264");
        build.append("-crf").append(String.valueOf(crf));
        build.append("-c:a").append("copy");
        build.append(store);
        RxFFmpegInvoke.getInstance().runCommandRxJava(build.build()).subscribe(createSubscriber(store));
    }

    @Override
    protected void showFailureDialog(String msg) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this.context);
        // A null or empty message falls back to the default compression failure text.
        builder.setMessage((msg == null || msg.length() == 0) ? "压缩失败，视频有误或格式不支持！" : msg);
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        builder.addAction("确定", CompressDismissListener.INSTANCE);
        builder.show();
    }

    @Override
    protected void onProcessSuccess(String savePath) {
        MediaUtils.scanFile(this.context, savePath);
        Toast.makeText(this, "导出成功~", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void init() {
        super.init();
        ((QMUITopBarLayout) findCachedView(ResourceIds.top_bar)).setTitle("视频压缩");

        // The first three entries of BtnModel.getCheck() feed this row, and the next three feed
        // the rate row.
        mCompressAdapter = new CompressAdapter(BtnModel.getCheck().subList(0, 3));
        mCompressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Positions 0 to 2 here give crf 30, 29 and 28, so tapping the third chip sets 28.
                crf = 30 - position;
                mCompressAdapter.setSelectedPosition(position);
            }
        });
        RecyclerView recycler_compress = (RecyclerView) findCachedView(ResourceIds.recycler_compress);
        recycler_compress.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        recycler_compress.setAdapter(mCompressAdapter);
        mRateAdapter = new CompressAdapter(BtnModel.getCheck().subList(3, 6));
        mRateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Positions 0 to 2 in this row give crf 27, 26 and 25, all below the first row's
                // range, so any chip here asks for higher quality than any chip in the first row.
                crf = 27 - position;
                mRateAdapter.setSelectedPosition(position);
            }
        });
        RecyclerView recycler_rate = (RecyclerView) findCachedView(ResourceIds.recycler_rate);
        recycler_rate.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        recycler_rate.setAdapter(mRateAdapter);
    }
}
