package app.sdk.core.runtime.settings;

/** Banner layout settings: how a template shows its close control (0 the label, else the close icon). */
public class LayoutSettings {

    private static final LayoutSettings INSTANCE = new LayoutSettings();

    public int closeButtonMode;

    public static LayoutSettings getInstance() {
        return INSTANCE;
    }

    public int getCloseButtonMode() {
        return closeButtonMode;
    }
}
