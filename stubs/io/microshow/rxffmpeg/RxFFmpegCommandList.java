package io.microshow.rxffmpeg;

// Stand-in for RxFFmpeg's command builder (io.microshow.rxffmpeg): starts with "ffmpeg -y" and
// collects the arguments the app appends.

import java.util.ArrayList;

public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList() {
        add("ffmpeg");
        add("-y");
    }

    public RxFFmpegCommandList append(String s) {
        add(s);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
