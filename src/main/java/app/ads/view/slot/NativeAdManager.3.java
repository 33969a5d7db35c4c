package app.ads.view.slot;

public interface NativeAdManager extends SettingsProvider {
}
