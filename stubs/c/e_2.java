package c;

// Stand-in for EpMedia's OnEditorListener (package VideoHandle, obfuscated as c.e_2): onSuccess,
// a() = failure, b(float) = progress 0..1.

public interface e_2 {
    void onSuccess();

    void a();

    void b(float progress);
}
