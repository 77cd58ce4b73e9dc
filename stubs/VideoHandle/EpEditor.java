/*
 * Both public methods only assemble an ffmpeg argument list; run then starts a thread named
 * EpEditor that runs it, divides the reported percent by 100 for onProgress, and calls onSuccess
 * on exit code 0 and onFailure otherwise. The probe calls in merge return their output before that
 * thread starts, so they run on the caller's thread. merge needs at least one video, because the
 * frame size comes from the first one.
 */
package VideoHandle;

// Stand-in for EpMedia's EpEditor: exec builds the ffmpeg command for the video's edits and runs
// the machine's ffmpeg on a worker thread, reporting to the listener on that thread; merge joins
// several videos.

import java.util.ArrayList;
import java.util.List;

import standin.ffmpeg.FFmpegProcess;

public class EpEditor {

    /** Where the result goes. */
    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    /** Returns at once; the work runs on a new thread. */
    public static void exec(EpVideo video, OutputOption output, OnEditorListener listener) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        if (video.clipStart >= 0) {
            cmd.add("-ss");
            cmd.add(String.valueOf(video.clipStart));
            cmd.add("-t");
            cmd.add(String.valueOf(video.clipDuration));
            cmd.add("-accurate_seek");
        }
        cmd.add("-i");
        cmd.add(video.path);
        if (video.filters.isEmpty() && video.draws.isEmpty()) {
            // A clip alone copies the streams.
            cmd.add("-vcodec");
            cmd.add("copy");
            cmd.add("-acodec");
            cmd.add("copy");
        } else {
            for (EpDraw draw : video.draws) {
                cmd.add("-i");
                cmd.add(draw.picture);
            }
            cmd.add("-filter_complex");
            cmd.add(filterGraph(video));
            cmd.add("-preset");
            cmd.add("superfast");
        }
        cmd.add(output.outPath);
        run(cmd.toArray(new String[0]), listener);
    }

    /**
     * Joins the videos one after another, each fitted into the first one's frame
     * size, with their sound; re-encodes. A video without sound adds silence of its own length;
     * when none has sound, the result has none.
     */
    public static void merge(List<EpVideo> videos, OutputOption output, OnEditorListener listener) {
        String[] size = FFmpegProcess.probe("-select_streams", "v:0", "-show_entries",
                "stream=width,height", "-of", "csv=p=0", videos.get(0).path).trim().split(",");
        String frame = size[0] + ":" + size[1];
        boolean[] sound = new boolean[videos.size()];
        boolean anySound = false;
        for (int i = 0; i < videos.size(); i++) {
            sound[i] = !FFmpegProcess.probe("-select_streams", "a", "-show_entries", "stream=index",
                    "-of", "csv=p=0", videos.get(i).path).trim().isEmpty();
            anySound |= sound[i];
        }
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        StringBuilder graph = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        for (int i = 0; i < videos.size(); i++) {
            cmd.add("-i");
            cmd.add(videos.get(i).path);
            graph.append('[').append(i).append(":v]scale=").append(frame)
                    .append(":force_original_aspect_ratio=decrease,pad=").append(frame)
                    .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25[v").append(i).append("];");
            concat.append("[v").append(i).append(']');
            if (sound[i]) {
                concat.append('[').append(i).append(":a]");
            } else if (anySound) {
                String length = FFmpegProcess.probe("-show_entries", "format=duration", "-of", "csv=p=0",
                        videos.get(i).path).trim();
                graph.append("anullsrc=r=44100:cl=stereo,atrim=duration=").append(length)
                        .append("[s").append(i).append("];");
                concat.append("[s").append(i).append(']');
            }
        }
        graph.append(concat).append("concat=n=").append(videos.size()).append(":v=1:a=")
                .append(anySound ? 1 : 0).append(anySound ? "[outv][outa]" : "[outv]");
        cmd.add("-filter_complex");
        cmd.add(graph.toString());
        cmd.add("-map");
        cmd.add("[outv]");
        if (anySound) {
            cmd.add("-map");
            cmd.add("[outa]");
        }
        cmd.add("-preset");
        cmd.add("superfast");
        cmd.add(output.outPath);
        run(cmd.toArray(new String[0]), listener);
    }

    private static void run(String[] argv, OnEditorListener listener) {
        new Thread(() -> {
            FFmpegProcess process = new FFmpegProcess(argv);
            int code = process.run((percent, timeUs) -> listener.onProgress(percent / 100f));
            if (code == 0) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }, "EpEditor").start();
    }

    private static String filterGraph(EpVideo video) {
        String filters = String.join(",", video.filters);
        if (video.draws.isEmpty()) return filters;
        StringBuilder graph = new StringBuilder("[0:v]");
        if (!filters.isEmpty()) graph.append(filters).append(',');
        graph.append("scale=iw:ih[outv0]");
        for (int i = 0; i < video.draws.size(); i++) {
            EpDraw draw = video.draws.get(i);
            graph.append(";[").append(i + 1).append(":0]scale=").append(draw.width).append(':')
                    .append(draw.height).append("[outv").append(i + 1).append(']');
        }
        String last = "[outv0]";
        for (int i = 0; i < video.draws.size(); i++) {
            EpDraw draw = video.draws.get(i);
            String next = i == video.draws.size() - 1 ? "" : "[over" + i + "]";
            graph.append(';').append(last).append("[outv").append(i + 1).append("]overlay=")
                    .append(draw.x).append(':').append(draw.y).append(next);
            last = next;
        }
        return graph.toString();
    }
}
