package app.sdk.base.common.privilege;

/** Told once the channels are loaded whether a privileged channel is among them. */
public class PrivilegeNotifier {

    public interface Listener {
        void onResult(boolean hasPrivilegeChannel);
    }

    public static Listener listener;
}
