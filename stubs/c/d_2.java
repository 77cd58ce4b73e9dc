package c;

// Stand-in for EpMedia's EpVideo (package VideoHandle, obfuscated as c.d_2): the input video with
// the edits asked for: b = clip, c = crop, a = addDraw, addFilter = an ffmpeg filter graph.

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    final String path;
    float clipStart = -1;
    float clipDuration;
    final List<String> filters = new ArrayList<>();
    final List<b> draws = new ArrayList<>();

    public d_2(String path) {
        this.path = path;
    }

    /** Keeps duration seconds from start seconds. */
    public d_2 b(float start, float duration) {
        clipStart = start;
        clipDuration = duration;
        return this;
    }

    /** Crops to width x height at (x, y), in video pixels. */
    public d_2 c(float width, float height, float x, float y) {
        filters.add("crop=" + width + ":" + height + ":" + x + ":" + y);
        return this;
    }

    public d_2 a(b draw) {
        draws.add(draw);
        return this;
    }

    /** Adds an ffmpeg filter (or a graph of them, e.g. "[0:v]reverse;[0:a]areverse"). */
    public d_2 addFilter(String filter) {
        filters.add(filter);
        return this;
    }
}
