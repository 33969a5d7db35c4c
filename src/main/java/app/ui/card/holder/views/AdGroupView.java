/*
 * Builds one CardAdView for each ad that the registry lists under a code id and whose native data
 * is a DownloadRequest. Callbacks, display and close are then passed on to every card. Closing any
 * card closes the whole group.
 */
package app.ui.card.holder.views;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.ui.card.ads.NativeAdRegistry;
import app.ui.card.ads.AdCallback;
import app.ui.card.ads.AdInfo;
import app.ui.card.banner.image.CloseListener;
import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.NativeAdView;

/** The ads of one group (one code id), each shown as a card; closing one closes the group. */
public class AdGroupView implements NativeAdView {

    public final List<CardAdView> cards = new ArrayList<>();
    public CloseListener closeListener;

    public AdGroupView(Context context, String codeId) {
        for (AdInfo adInfo : NativeAdRegistry.getInstance().getAdGroup(codeId)) {
            Object data = NativeAdRegistry.getInstance().getNativeData(adInfo);
            // Ads whose data is missing or of another type are skipped, so the group may end up
            // with no cards.
            if (data instanceof DownloadRequest) {
                CardAdView card = new CardAdView(context, (DownloadRequest) data);
                // A card's own close lands here. Because close empties the list first, re-entrant
                // calls find nothing left and do not notify the group listener again.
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

    /**
     * Only the cards that exist now get the callback; the group does not keep it.
     */
    @Override
    public void setCallback(AdCallback callback) {
        for (CardAdView card : cards) {
            card.setCallback(callback);
        }
    }

    @Override
    public void display() {
        for (CardAdView card : cards) {
            card.display();
        }
    }

    @Override
    public void close() {
        // The cards are copied and the list is cleared before any card closes, so card closes that
        // call back into this method see an empty list.
        List<CardAdView> open = new ArrayList<>(cards);
        cards.clear();
        for (CardAdView card : open) {
            card.close();
        }
        // Nothing is reported when the group was already closed or never held any cards.
        if (closeListener != null && !open.isEmpty()) {
            closeListener.onClose();
        }
    }
}
