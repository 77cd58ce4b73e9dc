package VideoHandle;

// Stand-in for EpMedia's OnEditorListener: the result of an edit, and its progress from 0 to 1.

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
