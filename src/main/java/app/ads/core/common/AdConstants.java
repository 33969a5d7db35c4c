package app.ads.core.common;

/**
 * Ad kinds, as an ad-slot descriptor (app.ads.bridge.AdSlot) carries them.
 */
public final class AdConstants {

    public static final int TYPE_SPLASH = 1;

    private AdConstants() {
    }
}
