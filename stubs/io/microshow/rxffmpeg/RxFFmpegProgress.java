package io.microshow.rxffmpeg;

// Stand-in for RxFFmpeg's progress item (io.microshow.rxffmpeg): what the Flowable of
// runCommandRxJava emits, a progress step or the finish of the command.

public class RxFFmpegProgress {
    final boolean finished;
    final int progress;
    final long progressTime;

    RxFFmpegProgress(boolean finished, int progress, long progressTime) {
        this.finished = finished;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
