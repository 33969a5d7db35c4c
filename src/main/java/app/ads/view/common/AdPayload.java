package app.ads.view.common;

/** Type of the declared ad-slot API (slot/*); it carries no members. */
public interface AdPayload {
}
