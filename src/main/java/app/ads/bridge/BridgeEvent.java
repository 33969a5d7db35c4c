/*
 * Pairs an integer event code with its varargs arguments, kept in the array the caller passed.
 */
package app.ads.bridge;

public class BridgeEvent {

    public int code;
    public Object[] args;

    public BridgeEvent(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
