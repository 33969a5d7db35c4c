package app.ui.card.container;

/** Lifecycle hooks of an ad card's container. */
public final class Lifecycle {

    private Lifecycle() {
    }

    public interface Releasable {
        void release();
    }
}
