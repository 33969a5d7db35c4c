package app.sdk.pay.order;

/** A pay page's gate: open once its order may be sent. */
public class PayGate {

    private boolean ready;

    public PayGate(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
