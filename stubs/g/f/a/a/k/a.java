package g.f.a.a.k;

// Stand-in for the doris media picker's media helper (obfuscated g.f.a.a.k.a): j adds a file to
// the gallery, handed on to the shared MediaStore code of the picker stand-ins.

import android.content.Context;

import com.quexin.pickmedialib.MediaUtils;

public final class a {

    private a() {
    }

    public static void j(Context context, String path) {
        MediaUtils.scanFile(context, path);
    }
}
