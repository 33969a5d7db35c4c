/*
 * Handles an overlay panel's attach event by registering the owner's loaded feed ad against the
 * holder's view, the given views and layout params, at most once per position recorded on the
 * bridge.
 */
package ad.feed.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.card.holder.AdConfig;
import app.ui.card.holder.AdLayoutHolder;
import app.ui.card.holder.OverlayPanel;

import java.util.List;

public class HolderLayoutAttach implements OverlayPanel.HolderListener {
    public final AdConfig config;
    public final FeedAdLoadCallback owner;

    public HolderLayoutAttach(FeedAdLoadCallback owner, AdConfig config) {
        this.owner = owner;
        this.config = config;
    }


    @Override
    public void attach(AdLayoutHolder holder, List<View> views, FrameLayout.LayoutParams params) {
        //正在展示的广告不算
        if (FeedAdHandler.getSignature(owner.bridge) != owner.loadCallback.getPosition()) {
            // Storing the position before registering makes later attach calls for the same
            // position skip registration until the bridge's signature changes.
            FeedAdHandler.setSignature(owner.bridge, owner.loadCallback.getPosition());
            FeedAdHandler.callRegisterAd(owner.bridge, owner.activity, owner.loadCallback, config, (ViewGroup) holder.getView(), views, params);
        }
    }
}
