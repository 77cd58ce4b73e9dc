package com.mask.mediaprojection.interfaces;

// Stand-in for the screen-recorder library's recording callback: onSuccess receives the finished
// recording, an mp4 in the device's Movies folder.

import java.io.File;

public abstract class MediaRecorderCallback {
    public abstract void onSuccess(File file);
}
