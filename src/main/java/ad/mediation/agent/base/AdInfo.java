/*
 * Holds one mediation request's fixed source name and handle, plus placement, mode, status and
 * failure text that its setters change later.
 */
package ad.mediation.agent.base;

/** One mediation ad request: its source (the ad kind's name and the SDK's handle), placement, mode and status. */
public class AdInfo {
    public final String sourceName;
    public final int source;
    public String placement;
    public String mode;
    public int status;
    public String failure;

    public AdInfo(String sourceName, int source) {
        this.sourceName = sourceName;
        this.source = source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getSource() {
        return source;
    }

    /**
     * For source name banner and source 3 this gives "[banner#3] ", with a trailing space so a
     * message can follow directly.
     */
    public String getLogPrefix() {
        return "[" + sourceName + "#" + source + "] ";
    }

    /**
     * Overwrites any earlier failure; code "404" with message "timeout" is stored as "404
     * timeout".
     */
    public void fail(String code, String message) {
        failure = code + " " + message;
    }

    public void bindMode(String mode) {
        this.mode = mode;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
