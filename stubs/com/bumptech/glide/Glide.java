/*
 * Stand-in for Glide's load chain (with(context).load(res or url).into(imageView)): Glide itself is
 * on Maven Central, but the androidx parts it needs at run time (exifinterface, vectordrawable) are
 * not served here. A resource is set at once; a url is loaded by the app's ImageLoader (okhttp).
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.ui.listener.image.cache.image.ImageCallback;
import app.ui.listener.image.cache.image.ImageLoader;

public class Glide {

    private final Context context;
    private Integer resource;
    private String url;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Glide load(int resource) {
        this.resource = resource;
        return this;
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public void into(final ImageView view) {
        if (resource != null) {
            view.setImageResource(resource);
        } else if (url != null) {
            ImageLoader.getInstance().load(context, url, new ImageCallback() {
                @Override
                public void onBitmap(String path, Bitmap bitmap) {
                    view.setImageBitmap(bitmap);
                }

                @Override
                public void onFailure(String path, String error) {
                }
            });
        }
    }
}
