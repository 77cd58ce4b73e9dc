/*
 * Runs the command on an io thread and delivers each progress item on the main thread; a zero exit
 * code adds one finished item at 100 and completes, and any other code fails with the process
 * message, unless the run was cancelled, which emits nothing more. getMediaInfo takes the stream
 * bit rate, falls back to the format one, and turns a frame rate such as 30000/1001 into 29.97.
 */
package io.microshow.rxffmpeg;

// Stand-in for RxFFmpeg's entry point (io.microshow.rxffmpeg, native ffmpeg through JNI):
// runCommandRxJava runs the machine's ffmpeg as a process on an io thread and delivers progress,
// finish or the error message on the main thread; getMediaInfo asks ffprobe.

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Locale;

import standin.ffmpeg.FFmpegProcess;

public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        Handler main = new Handler(Looper.getMainLooper());
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            FFmpegProcess process = new FFmpegProcess(command);
            emitter.setCancellable(process::cancel);
            int code = process.run((percent, timeUs) ->
                    emitter.onNext(new RxFFmpegProgress(false, percent, timeUs)));
            if (process.isCancelled()) return;
            if (code == 0) {
                emitter.onNext(new RxFFmpegProgress(true, 100, 0));
                emitter.onComplete();
            } else {
                emitter.tryOnError(new RuntimeException(process.getMessage()));
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(main::post));
    }

    /**
     * Media info of the first video stream as "key=value unit;" pairs, among them
     * videostream_codecpar_bit_rate (kb/s) and videostream_r_frame_rate (fps).
     */
    public String getMediaInfo(String path) {
        String out = FFmpegProcess.probe("-select_streams", "v:0", "-show_entries",
                "stream=bit_rate,r_frame_rate:format=bit_rate,duration",
                "-of", "default=noprint_wrappers=1", path);
        String streamBitRate = null;
        String formatBitRate = null;
        String frameRate = null;
        String duration = null;
        boolean inFormat = false;
        for (String line : out.split("\n")) {
            String[] kv = line.trim().split("=", 2);
            if (kv.length < 2) continue;
            if (kv[0].equals("duration")) inFormat = true;
            if (kv[0].equals("bit_rate") && !kv[1].equals("N/A")) {
                if (streamBitRate == null && !inFormat) streamBitRate = kv[1];
                else formatBitRate = kv[1];
            }
            if (kv[0].equals("r_frame_rate")) frameRate = kv[1];
            if (kv[0].equals("duration")) duration = kv[1];
        }
        StringBuilder info = new StringBuilder();
        String bitRate = streamBitRate != null ? streamBitRate : formatBitRate;
        if (bitRate != null) {
            info.append("videostream_codecpar_bit_rate=")
                    .append(Long.parseLong(bitRate) / 1000).append(" kb/s;");
        }
        if (frameRate != null && frameRate.contains("/")) {
            String[] f = frameRate.split("/");
            double den = Double.parseDouble(f[1]);
            if (den > 0) {
                info.append("videostream_r_frame_rate=")
                        .append(String.format(Locale.US, "%.2f", Double.parseDouble(f[0]) / den)).append(" fps;");
            }
        }
        if (duration != null && !duration.equals("N/A")) {
            info.append("duration=").append(duration).append(" s;");
        }
        return info.toString();
    }
}
