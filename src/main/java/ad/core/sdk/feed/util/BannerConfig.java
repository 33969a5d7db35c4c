package ad.core.sdk.feed.util;

/** The ad SDK's banner settings: the banner's width (dp) and its cap. */
public class BannerConfig {
    private final int width;
    private final int maxWidth;

    public BannerConfig(int width, int maxWidth) {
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
