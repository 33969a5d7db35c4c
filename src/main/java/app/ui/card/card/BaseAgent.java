/*
 * Base agent whose clearTimeOutAd throws NullPointerException unless a subclass overrides it.
 */
package app.ui.card.card;

public class BaseAgent {

    public void clearTimeOutAd(int value) {
        throw null;
    }
}
