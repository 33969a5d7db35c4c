package ad.sdk.ads.callback;

/** The host's display side of a rewarded video (the SDK shows it over the current activity). */
public interface AdCallback {
}
