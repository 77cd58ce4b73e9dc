package g.l.a.a;

// Stand-in for the screen-recorder library's recording callback (obfuscated g.l.a.a.b): b receives
// the finished recording, an mp4 in the device's Movies folder.

import java.io.File;

public abstract class b {
    public abstract void b(File file);
}
