package com.coder.ffmpeg.call;

// Stand-in for the FFmpegCommand library's (com.coder.ffmpeg) command callback, as
// ChangeCoverActivity overrides it.

public interface IFFmpegCallBack {
    void onStart();

    void onProgress(int progress, long pts);

    void onCancel();

    void onComplete();

    void onError(int errorCode, String errorMsg);
}
