package ad.ui.common.base.tools;

/** The feed's width settings: the width (dp) and its cap. */
public class WidthConfig {
    private final int width;
    private final int maxWidth;

    public WidthConfig(int width, int maxWidth) {
        this.width = width;
        this.maxWidth = maxWidth;
    }

    public int getWidth() {
        return width;
    }

    public int getMaxWidth() {
        return maxWidth;
    }
}
