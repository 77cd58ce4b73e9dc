package com.coder.ffmpeg.call;

// Stand-in for the FFmpegCommand library's (com.coder.ffmpeg) callback base class: every callback
// does nothing until overridden.

public class CommonCallBack implements IFFmpegCallBack {
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress, long pts) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }
}
