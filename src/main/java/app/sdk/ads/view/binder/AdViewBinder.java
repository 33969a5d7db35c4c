package app.sdk.ads.view.binder;

import android.view.View;

import app.ui.card.holder.AdLayoutHolder;

/** Binds a banner template's views: the media box (kept at its ratio) under the template root. */
public class AdViewBinder {

    public final AdLayoutHolder.Builder builder;

    public AdViewBinder(View view) {
        builder = new AdLayoutHolder.Builder(view);
    }

    public AdViewBinder setRatio(int mediaId) {
        builder.setImageViewId(mediaId);
        return this;
    }
}
