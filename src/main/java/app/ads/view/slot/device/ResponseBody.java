package app.ads.view.slot.device;

/**
 * A screen size in pixels, as measured by {@link FileOpener#getScreenSize}.
 */
public class ResponseBody {

    public final int width;
    public final int height;

    public ResponseBody(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
