package Apps.reflect.util;

import java.lang.reflect.AccessibleObject;

import lib.common.util.NullChecks;

/**
 * Checks around the reflective look-ups of the inset helpers.
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    public static void require(Object value, String name) {
        NullChecks.checkParameter(value, name);
    }

    // A looked-up class or member must exist; a member is opened for the call that follows.
    public static void makeAccessible(Object value, String expression) {
        NullChecks.checkExpression(value, expression);
        if (value instanceof AccessibleObject) {
            ((AccessibleObject) value).setAccessible(true);
        }
    }

    public static boolean isEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
