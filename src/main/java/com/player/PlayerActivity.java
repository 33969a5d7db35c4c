/*
 * Looks the ad up in NativeAdRegistry and plays its url in a full-screen VideoView. The registry's
 * callback gets onShow once playback starts and onClose when the activity is destroyed.
 */
package com.player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import app.common.util.text.codec.TextDecoder;
import app.ui.card.ads.NativeAdRegistry;
import app.ui.card.ads.AdCallback;
import app.ui.card.ads.AdInfo;

/**
 * Plays a native ad's video full screen: the ad is named by its id in the intent (the extra the
 * dispatcher sets); the activity ends when the video ends or fails, and tells the ad's callback.
 */
public class PlayerActivity extends Activity {

    public AdInfo adInfo;
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without the extra gives -1, which is passed to the registry like any other id.
        int id = getIntent().getIntExtra(TextDecoder.decode(new byte[]{}, 21), -1);
        adInfo = NativeAdRegistry.getInstance().getAdInfoById(id);
        // Finishing here still runs onDestroy, so an ad that was found but has no url gets onClose
        // even though onShow never fired.
        if (adInfo == null || adInfo.getUrl() == null) {
            finish();
            return;
        }
        videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                adInfo.report(String.valueOf(what), String.valueOf(extra));
                finish();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(adInfo.getUrl()));
        videoView.start();
        AdCallback callback = NativeAdRegistry.getInstance().getCallback(adInfo);
        if (callback != null) {
            callback.onShow(adInfo);
        }
    }

    @Override
    protected void onDestroy() {
        // adInfo is null when the lookup failed, so no callback is fetched in that case.
        AdCallback callback = adInfo == null ? null : NativeAdRegistry.getInstance().getCallback(adInfo);
        if (callback != null) {
            callback.onClose(adInfo);
        }
        super.onDestroy();
    }
}
