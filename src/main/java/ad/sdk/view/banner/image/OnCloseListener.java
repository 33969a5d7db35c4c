package ad.sdk.view.banner.image;

/** Told when a banner ad view is closed. */
public interface OnCloseListener {
    void onClose();
}
