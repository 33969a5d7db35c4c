/*
 * Decides whether there is a notch by asking a reflected static method about two feature bits,
 * giving true if either is set.
 */
package app.ads.view.slot.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import Apps.reflect.util.ReflectUtil;
import app.ads.view.slot.notch.VendorNotch;
import app.common.text.codec.strings.SecondaryStringDecoder;
import app.common.text.codec.strings.StringDecoder;

import java.lang.reflect.InvocationTargetException;

/** Checks two feature bits through a reflective static call; lookup failures count as false. */
public final class FeatureBitNotch extends VendorNotch {

    @Override
    public boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
        ReflectUtil.require(context, StringDecoder.decode(new byte[]{}, 72));
        // The non-short-circuit | makes both lookups run even when the first is true.
        return resolve(32) | resolve(8);
    }

    @SuppressLint("PrivateApi")
    public final boolean resolve(int bit) throws IllegalAccessException, InvocationTargetException {
        try {
            Class<?> c = Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 26));
            ReflectUtil.makeAccessible(c, StringDecoder.decode(new byte[]{}, 41));
            // The method is looked up by name with one int parameter and invoked with the class as
            // receiver, which a static method ignores.
            Object result = c.getMethod(StringDecoder.decode(new byte[]{}, 57), int.class)
                    .invoke(c, bit);
            // This NullPointerException is not caught here and reaches the caller. So do a
            // ClassCastException from a non-Boolean result and any access or invocation error.
            if (result == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 185));
            }
            return (Boolean) result;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }
}
