package ad.sdk.view.model;

/** The host side of a banner ad view. */
public interface AdCallback {
}
