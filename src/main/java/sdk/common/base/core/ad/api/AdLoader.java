package sdk.common.base.core.ad.api;

/** The ad loader service: preload the ads, switch them on or off, release them. */
public interface AdLoader {
    void preload();

    void setEnabled(boolean enabled);

    void release();
}
