package Apps.runtime.util;

import lib.common.util.NullChecks;

/**
 * Null checks of the notch helper: parameters and values obtained from the platform.
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    public static void checkMember(Object value, String name) {
        NullChecks.checkParameter(value, name);
    }

    public static void checkValue(Object value, String expression) {
        NullChecks.checkExpression(value, expression);
    }
}
