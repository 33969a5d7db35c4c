package app.ads.view.model;

/** Type of the declared ad-slot API (slot/*); it carries no members. */
public interface AdError {
}
