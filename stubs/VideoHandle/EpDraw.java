package VideoHandle;

// Stand-in for EpMedia's EpDraw: a picture laid over the video at (x, y) scaled to width x height.

public class EpDraw {
    final String picture;
    final int x;
    final int y;
    final int width;
    final int height;

    /** anim (an animated picture) is accepted as the library takes it; the pictures here are stills. */
    public EpDraw(String picture, int x, int y, int width, int height, boolean anim) {
        this.picture = picture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
