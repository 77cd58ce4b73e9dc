package c;

// Stand-in for EpMedia's EpEditor (package VideoHandle, obfuscated as c.c_2): a builds the ffmpeg
// command for the video's edits and runs the machine's ffmpeg on a worker thread, reporting to the
// listener on that thread; c_3 is its OutputOption.

import java.util.ArrayList;
import java.util.List;

import standin.ffmpeg.FFmpegProcess;

public class c_2 {

    /** EpEditor.OutputOption: where the result goes. */
    public static class c_3 {
        final String outPath;

        public c_3(String outPath) {
            this.outPath = outPath;
        }
    }

    /** EpEditor.exec: returns at once; the work runs on a new thread. */
    public static void a(d_2 video, c_3 output, e_2 listener) {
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
            for (b draw : video.draws) {
                cmd.add("-i");
                cmd.add(draw.picture);
            }
            cmd.add("-filter_complex");
            cmd.add(filterGraph(video));
            cmd.add("-preset");
            cmd.add("superfast");
        }
        cmd.add(output.outPath);
        String[] argv = cmd.toArray(new String[0]);
        new Thread(() -> {
            FFmpegProcess process = new FFmpegProcess(argv);
            int code = process.run((percent, timeUs) -> listener.b(percent / 100f));
            if (code == 0) {
                listener.onSuccess();
            } else {
                listener.a();
            }
        }, "EpEditor").start();
    }

    private static String filterGraph(d_2 video) {
        String filters = String.join(",", video.filters);
        if (video.draws.isEmpty()) return filters;
        StringBuilder graph = new StringBuilder("[0:v]");
        if (!filters.isEmpty()) graph.append(filters).append(',');
        graph.append("scale=iw:ih[outv0]");
        for (int i = 0; i < video.draws.size(); i++) {
            b draw = video.draws.get(i);
            graph.append(";[").append(i + 1).append(":0]scale=").append(draw.width).append(':')
                    .append(draw.height).append("[outv").append(i + 1).append(']');
        }
        String last = "[outv0]";
        for (int i = 0; i < video.draws.size(); i++) {
            b draw = video.draws.get(i);
            String next = i == video.draws.size() - 1 ? "" : "[over" + i + "]";
            graph.append(';').append(last).append("[outv").append(i + 1).append("]overlay=")
                    .append(draw.x).append(':').append(draw.y).append(next);
            last = next;
        }
        return graph.toString();
    }
}
