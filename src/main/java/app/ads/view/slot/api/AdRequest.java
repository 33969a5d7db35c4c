/*
 * Ad request contract: attach to a context, set a code and flag, start, reset, send requests,
 * release, decode keys and report a state.
 */
package app.ads.view.slot.api;

import app.ads.view.model.RequestCallback;
import app.ads.view.model.callback.ReleaseCallback;

import android.content.Context;

public interface AdRequest {
    void attach(Context context);

    void setCode(int code);

    void reset();

    void start();

    void setFlag(boolean flag);

    void request(String url, String data, RequestCallback callback);

    void release(ReleaseCallback callback);

    String decode(String key);

    int getState();
}
