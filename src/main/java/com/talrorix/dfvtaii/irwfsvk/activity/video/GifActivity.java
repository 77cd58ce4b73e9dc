/*
 * Converts the chosen video into an animated GIF saved under a time-stamped name in the app's
 * pictures folder. Two radio groups set frameRate and loopCount as strings, and whichever quality
 * radio button is checked at export time picks the ffmpeg filter chain. runProcessing assembles
 * the command and subscribes with createSubscriber for the output path. Failure shows a message
 * dialog with a default text for empty messages, and success hands the file to GalleryUtils, shows
 * a toast and closes the screen. Until a radio button changes them, the defaults are 10 frames per
 * second and a loop value of 1.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.talrorix.dfvtaii.irwfsvk.App;
import com.talrorix.dfvtaii.irwfsvk.ResourceIds;
import com.talrorix.dfvtaii.irwfsvk.fragment.second.video.BaseFunctionActivity;
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils;
import com.talrorix.dfvtaii.irwfsvk.util.GalleryUtils;

import dqdhue.com.huawo.R;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.HashMap;

public final class GifActivity extends BaseFunctionActivity {

    /**
     * Text placed after fps= in the filter; once a frame button is picked it is one of 5, 10, 15
     * or 30.
     */
    private String frameRate = "10";
    /**
     * Value for ffmpeg's GIF -loop option; the infinite button stores "0", which makes the GIF
     * loop forever.
     */
    private String loopCount = "1";
    private HashMap<Integer, View> viewCache;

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
        return R.layout.activity_fun_gif;
    }

    @Override
    public void runProcessing() {
        showProgress("正在导出");
        StringBuilder sb = new StringBuilder();
        sb.append(App.getInstance().getPicturesPath());
        sb.append("/IMG_");
        sb.append(FileUtils.getTimeStamp());
        sb.append(".gif");
        String store = sb.toString();
        RxFFmpegCommandList build = new RxFFmpegCommandList();
        build.append("-i").append(getVideoPath());
        // Because it comes after the input, -loop applies to the GIF output rather than to reading
        // the video.
        build.append("-loop").append(this.loopCount);
        build.append("-vf");
        // Quality buttons are checked in the order very low, low, medium; if none of these is
        // checked, the last branch is used.
        RadioButton rb_quality_very_low = (RadioButton) findCachedView(ResourceIds.rb_quality_very_low);
        if (rb_quality_very_low.isChecked()) {
            StringBuilder sb2 = new StringBuilder();
            // Very low scales the width to a third, keeps the aspect ratio through -1, resizes
            // with lanczos and reduces the stream to frameRate, with no custom palette.
            sb2.append("scale=iw/3:-1:flags=lanczos,fps=");
            sb2.append(this.frameRate);
            build.append(sb2.toString());
        } else {
            RadioButton rb_quality_low = (RadioButton) findCachedView(ResourceIds.rb_quality_low);
            if (!rb_quality_low.isChecked()) {
                RadioButton rb_quality_medium = (RadioButton) findCachedView(ResourceIds.rb_quality_medium);
                if (rb_quality_medium.isChecked()) {
                    StringBuilder sb3 = new StringBuilder();
                    // Medium also halves the width but splits the stream to build and apply a
                    // palette for each frame, which keeps colours closer to the source. At 15 fps
                    // the filter reads
                    // scale=iw/2:-1:flags=lanczos,fps=15,split[s1][s2];[s1]palettegen=stats_mode=single[p];[s2][p]paletteuse=new=1.
                    sb3.append("scale=iw/2:-1:flags=lanczos,fps=");
                    sb3.append(this.frameRate);
                    sb3.append(",split[s1][s2];[s1]palettegen=stats_mode=single[p];[s2][p]paletteuse=new=1");
                    build.append(sb3.toString());
                } else {
                    StringBuilder sb4 = new StringBuilder();
                    // When none of the lower qualities is checked, the video keeps its full size
                    // and gets the same per-frame palette.
                    sb4.append("fps=");
                    sb4.append(this.frameRate);
                    sb4.append(",split[s1][s2];[s1]palettegen=stats_mode=single[p];[s2][p]paletteuse=new=1");
                    build.append(sb4.toString());
                }
            } else {
                StringBuilder sb5 = new StringBuilder();
                // Low halves the width and keeps the default palette.
                sb5.append("scale=iw/2:-1:flags=lanczos,fps=");
                sb5.append(this.frameRate);
                build.append(sb5.toString());
            }
        }
        build.append(store);
        RxFFmpegInvoke.getInstance().runCommandRxJava(build.build()).subscribe(createSubscriber(store));
    }

    @Override
    protected void showFailureDialog(String msg) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this.context);
        // A null or empty message falls back to the default GIF failure text.
        builder.setMessage((msg == null || msg.length() == 0) ? "视频转GIF失败，视频有误或格式不支持！" : msg);
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        builder.addAction("确定", GifDismissListener.INSTANCE);
        builder.show();
    }

    @Override
    protected void onProcessSuccess(String savePath) {
        GalleryUtils.saveToGallery(this.context, savePath);
        Toast.makeText(this, "导出成功~", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void init() {
        super.init();
        ((QMUITopBarLayout) findCachedView(ResourceIds.top_bar)).setTitle("视频转GIF");
        showBanner((FrameLayout) findCachedView(ResourceIds.first_container), (FrameLayout) findCachedView(ResourceIds.second_container));
        ((RadioGroup) findCachedView(ResourceIds.rg_frame)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Unrecognised ids leave the previous frame rate in place.
                switch (checkedId) {
                    case R.id.rb_frame10:
                        frameRate = "10";
                        return;
                    case R.id.rb_frame15:
                        frameRate = "15";
                        return;
                    case R.id.rb_frame30:
                        frameRate = "30";
                        return;
                    case R.id.rb_frame5:
                        frameRate = "5";
                        return;
                    default:
                        return;
                }
            }
        });
        ((RadioGroup) findCachedView(ResourceIds.rg_loop)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Unrecognised ids leave the previous loop value in place.
                switch (checkedId) {
                    case R.id.rb_loop1:
                        loopCount = "1";
                        return;
                    case R.id.rb_loop3:
                        loopCount = "3";
                        return;
                    case R.id.rb_loop5:
                        loopCount = "5";
                        return;
                    case R.id.rb_loop_infinite:
                        loopCount = "0";
                        return;
                    default:
                        return;
                }
            }
        });
    }
}
