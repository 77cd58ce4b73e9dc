package com.quexin.pickmedialib;

// Stand-in for the media-picker library's pick request (com.quexin.pickmedialib): the media type to
// pick (picture unless video() or audio()), the most items (1 unless max) and the request code
// handed back in the result.

public class PickerMediaParameter {
    int type = MediaUtils.TYPE_IMAGE;
    int max = 1;
    int requestCode;

    public PickerMediaParameter video() {
        type = MediaUtils.TYPE_VIDEO;
        return this;
    }

    public PickerMediaParameter audio() {
        type = MediaUtils.TYPE_AUDIO;
        return this;
    }

    public PickerMediaParameter picture() {
        type = MediaUtils.TYPE_IMAGE;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
