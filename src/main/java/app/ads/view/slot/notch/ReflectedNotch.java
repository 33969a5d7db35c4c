/*
 * VendorNotch variant that asks the system by reflection: it loads a class by name through the
 * context's class loader and invokes no-argument methods on it. hasNotch returns the boolean one
 * method gives; getSafeArea calls one method for an enabled flag and another for an int array,
 * takes element 1 as the inset size when enabled, and places it by rotation through fromDimension.
 */
package app.ads.view.slot.notch;

import android.content.Context;
import android.graphics.Rect;

import app.core.res.text.strings.ExtraStrings;
import app.core.res.text.strings.StringPool;
import lib.common.util.NullChecks;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectedNotch extends VendorNotch {

    // Reads the inset size reflectively from a class loaded by name; falls back to 0 on any failure.
    @Override
    public Rect getSafeArea(final Context context) {
        NullChecks.checkParameter(context, StringPool.get(new byte[]{}, 230));
        int n = 0;
        try {
            final Class<?> loadClass = context.getClassLoader().loadClass(StringPool.get(new byte[]{}, 4));
            final Method method = loadClass.getMethod(StringPool.get(new byte[]{}, 121));
            // The Class object is passed as the receiver, so the looked-up methods must be static;
            // otherwise invoke throws and the inset stays 0.
            final Object invoke = method.invoke(loadClass);
            if (invoke == null) {
                throw new NullPointerException(ExtraStrings.get(new byte[]{}, 25));
            }
            final boolean enabled = (boolean) invoke;
            final Object invoke2 = loadClass.getMethod(ExtraStrings.get(new byte[]{}, 54)).invoke(loadClass);
            if (invoke2 == null) {
                throw new NullPointerException(ExtraStrings.get(new byte[]{}, 226));
            }
            final int[] array = (int[])invoke2;
            if (enabled) {
                // An array shorter than two elements throws here and is caught below, leaving n at
                // 0.
                n = Integer.parseInt(String.valueOf(array[1]));
            }
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (NoSuchMethodException ex2) {
            ex2.printStackTrace();
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
        }
        // Reached on every path, so a failed lookup still yields a Rect, with all sides zero when
        // n is 0.
        return this.fromDimension(context, n);
    }

    @Override
    public boolean hasNotch(final Context context) throws IllegalAccessException,
            InvocationTargetException {
        NullChecks.checkParameter(context, StringPool.get(new byte[]{}, 137));
        return this.checkStatusBar(context);
    }

    /**
     * Only class and method lookup failures are caught here and turn into false; errors from
     * invoke itself are declared and reach the caller, and a null result throws
     * NullPointerException.
     */
    public final boolean checkStatusBar(final Context context) throws IllegalAccessException,
            InvocationTargetException {
        try {
            final Class<?> loadClass = context.getClassLoader().loadClass(StringPool.get(new byte[]{}, 21));
            final Object invoke = loadClass.getMethod(ExtraStrings.get(new byte[]{}, 197)).invoke(loadClass);
            if (invoke != null) {
                return (boolean)invoke;
            }
            throw new NullPointerException(ExtraStrings.get(new byte[]{}, 70));
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (NoSuchMethodException ex2) {
            ex2.printStackTrace();
        }
        return false;
    }
}
