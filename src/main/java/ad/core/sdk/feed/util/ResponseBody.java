package ad.core.sdk.feed.util;

/** The ad SDK's banner settings: the banner's width (dp) and its cap. */
public class ResponseBody {
    private final int mode;
    private final int maxCount;

    public ResponseBody(int mode, int maxCount) {
        this.mode = mode;
        this.maxCount = maxCount;
    }

    public int getMode() {
        return mode;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
