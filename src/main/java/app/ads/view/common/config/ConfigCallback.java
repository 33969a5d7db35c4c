package app.ads.view.common.config;

/** Type of the declared ad-slot API (slot/*); it carries no members. */
public interface ConfigCallback {
}
