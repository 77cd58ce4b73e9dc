package com.doris.media.picker.result;

// Stand-in for the doris media picker's pick result (com.doris.media.picker): whether something
// was picked (false when cancelled), the request code and the picked paths.

import java.util.ArrayList;

public class MediaPickerResult {
    private final int requestCode;
    private final ArrayList<String> paths;

    public MediaPickerResult(int requestCode, ArrayList<String> paths) {
        this.requestCode = requestCode;
        this.paths = paths;
    }

    public boolean isPicker() {
        return !paths.isEmpty();
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** Every picked path, in the order picked. */
    public ArrayList<String> getResultData() {
        return paths;
    }

    /** The first picked path, "" when nothing was picked. */
    public String getFirstPath() {
        return paths.isEmpty() ? "" : paths.get(0);
    }
}
