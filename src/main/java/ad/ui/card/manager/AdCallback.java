package ad.ui.card.manager;

/** The host side of a feed ad (it binds the ad's views itself). */
public interface AdCallback {
}
