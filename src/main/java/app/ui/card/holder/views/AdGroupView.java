package app.ui.card.holder.views;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.ui.card.ads.ActivityListener;
import app.ui.card.ads.AdCallback;
import app.ui.card.ads.AdInfo;
import app.ui.card.banner.image.CloseListener;
import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.SettingsProvider;

/** The ads of one group (one code id), each shown as a card; closing one closes the group. */
public class AdGroupView implements SettingsProvider {

    public final List<AdRequest> cards = new ArrayList<>();
    public CloseListener closeListener;

    public AdGroupView(Context context, String codeId) {
        for (AdInfo adInfo : ActivityListener.getInstance().getAdGroup(codeId)) {
            Object data = ActivityListener.getInstance().getNativeData(adInfo);
            if (data instanceof DownloadRequest) {
                AdRequest card = new AdRequest(context, (DownloadRequest) data);
                card.setOnCloseListener(new CloseListener() {
                    @Override
                    public void onClose() {
                        close();
                    }
                });
                cards.add(card);
            }
        }
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void setCallback(AdCallback callback) {
        for (AdRequest card : cards) {
            card.setCallback(callback);
        }
    }

    @Override
    public void display() {
        for (AdRequest card : cards) {
            card.display();
        }
    }

    @Override
    public void close() {
        List<AdRequest> open = new ArrayList<>(cards);
        cards.clear();
        for (AdRequest card : open) {
            card.close();
        }
        if (closeListener != null && !open.isEmpty()) {
            closeListener.onClose();
        }
    }
}
