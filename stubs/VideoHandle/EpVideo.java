package VideoHandle;

// Stand-in for EpMedia's EpVideo: the input video with the edits asked for (clip, crop, pictures
// drawn over it and ffmpeg filters).

import java.util.ArrayList;
import java.util.List;

public class EpVideo {
    final String path;
    float clipStart = -1;
    float clipDuration;
    final List<String> filters = new ArrayList<>();
    final List<EpDraw> draws = new ArrayList<>();

    public EpVideo(String path) {
        this.path = path;
    }

    /** Keeps duration seconds from start seconds. */
    public EpVideo clip(float start, float duration) {
        clipStart = start;
        clipDuration = duration;
        return this;
    }

    /** Crops to width x height at (x, y), in video pixels. */
    public EpVideo crop(float width, float height, float x, float y) {
        filters.add("crop=" + width + ":" + height + ":" + x + ":" + y);
        return this;
    }

    public EpVideo addDraw(EpDraw draw) {
        draws.add(draw);
        return this;
    }

    /** Adds an ffmpeg filter (or a graph of them, e.g. "[0:v]reverse;[0:a]areverse"). */
    public EpVideo addFilter(String filter) {
        filters.add(filter);
        return this;
    }
}
