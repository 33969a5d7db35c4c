/*
 * Declares controller operations that bind an AdPayload, check an ad name, show with a background
 * colour string, and track a slot.
 */
package app.ads.view.slot;

import app.ads.view.common.AdPayload;

public interface AdController {

    void preload();

    void bind(AdPayload adPayload);
    void exists(String adName);
    void open();
    void show(String bgColor);
    void start();
    void track(String slot);
    void cancel();
}
