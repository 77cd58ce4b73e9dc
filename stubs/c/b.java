package c;

// Stand-in for EpMedia's EpDraw (package VideoHandle, obfuscated as c.b): a picture laid over the
// video at (x, y) scaled to w x h.

public class b {
    final String picture;
    final int x;
    final int y;
    final int width;
    final int height;

    /** anim (an animated picture) is accepted as the library takes it; the pictures here are stills. */
    public b(String picture, int x, int y, int width, int height, boolean anim) {
        this.picture = picture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
