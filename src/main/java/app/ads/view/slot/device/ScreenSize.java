package app.ads.view.slot.device;

/**
 * A screen size in pixels, as measured by {@link DeviceUtils#getScreenSize}.
 */
public class ScreenSize {

    public final int width;
    public final int height;

    public ScreenSize(int width, int height) {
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
