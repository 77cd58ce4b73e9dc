package com.coder.ffmpeg.jni;

// Stand-in for the FFmpegCommand library (com.coder.ffmpeg, native ffmpeg through JNI): runCmd runs
// the machine's ffmpeg as a process on the given argv, blocking the calling thread, and reports
// through the callback on that thread.

import com.coder.ffmpeg.call.IFFmpegCallBack;

import standin.ffmpeg.FFmpegProcess;

public final class FFmpegCommand {

    private FFmpegCommand() {
    }

    /** Runs the command to the end; returns ffmpeg's exit code (0 on success). */
    public static int runCmd(String[] cmd, IFFmpegCallBack callBack) {
        FFmpegProcess process = new FFmpegProcess(cmd);
        callBack.onStart();
        int code = process.run(callBack::onProgress);
        if (code == 0) {
            callBack.onComplete();
        } else {
            callBack.onError(code, process.getMessage());
        }
        return code;
    }
}
