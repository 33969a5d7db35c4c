package app.ads.view.model.callback;

/** Type of the declared ad-slot API (slot/*); it carries no members. */
public interface ReleaseCallback {
}
