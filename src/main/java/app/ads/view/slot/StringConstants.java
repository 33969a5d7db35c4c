/*
 * Declares a prepare step that takes an AdCallback, and a release step.
 */
package app.ads.view.slot;

import app.ads.view.common.AdCallback;

public interface StringConstants {
    void prepare(AdCallback callback);
    void release();
}
