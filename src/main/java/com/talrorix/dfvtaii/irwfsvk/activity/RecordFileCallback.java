package com.talrorix.dfvtaii.irwfsvk.activity;

import com.mask.mediaprojection.interfaces.MediaRecorderCallback;

import java.io.File;

/**
 * Passed to MediaProjectionHelper.startMediaRecorder on every recorder start. Its result is ignored.
 */
public final class RecordFileCallback extends MediaRecorderCallback {
    RecordFileCallback() {}

    // The recorded file is not handled here
    @Override
    public void onSuccess(File file) {
    }
}
