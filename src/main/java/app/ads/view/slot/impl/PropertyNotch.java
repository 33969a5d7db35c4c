/*
 * Notch handling for devices whose safe area comes from a dimension resource and whose notch flag
 * comes from a reflected string property. getSafeArea uses the dimension as a bottom inset.
 * hasNotch compares the property read by lookup with an expected value.
 */
package app.ads.view.slot.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import Apps.reflect.util.ReflectUtil;
import app.ads.view.slot.notch.VendorNotch;
import app.common.text.codec.strings.SecondaryStringDecoder;
import app.common.text.codec.strings.StringDecoder;

import java.lang.reflect.Method;

/** Reads a dimension resource and a reflected string property; falls back to the base class or the default on failure. */
public final class PropertyNotch extends VendorNotch {

    public final String targetClassName = SecondaryStringDecoder.decode(new byte[]{}, 156);

    @Override
    public Rect getSafeArea(Context context) {
        ReflectUtil.require(context, StringDecoder.decode(new byte[]{}, 216));
        int insetBottom = 0;
        // getIdentifier returns 0 when no such resource exists, which the resId > 0 check turns
        // into an inset of 0.
        int resId = context.getResources().getIdentifier(
                SecondaryStringDecoder.decode(new byte[]{}, 96), SecondaryStringDecoder.decode(new byte[]{}, 1),
                SecondaryStringDecoder.decode(new byte[]{}, 122));
        if (resId > 0) {
            insetBottom = context.getResources().getDimensionPixelSize(resId);
        }
        // A zero inset, whether the resource is missing or sized 0, falls back to the base class's
        // safe area.
        return insetBottom == 0 ? super.getSafeArea(context) : fromDimension(context, insetBottom);
    }

    @Override
    public boolean hasNotch(Context context) {
        ReflectUtil.require(context, StringDecoder.decode(new byte[]{}, 60));
        // lookup falls back to the given default, so a failed read compares that default with the
        // expected value.
        return ReflectUtil.isEqual(
                lookup(SecondaryStringDecoder.decode(new byte[]{}, 198), SecondaryStringDecoder.decode(new byte[]{}, 237)),
                SecondaryStringDecoder.decode(new byte[]{}, 62));
    }

    @SuppressLint("PrivateApi")
    public final String lookup(String key, String def) {
        ReflectUtil.require(key, SecondaryStringDecoder.decode(new byte[]{}, 241));
        ReflectUtil.require(def, StringDecoder.decode(new byte[]{}, 52));
        // The checks on key and def run before the try, so their outcome is not turned into the
        // default.
        try {
            Class<?> c = Class.forName(targetClassName);
            ReflectUtil.makeAccessible(c, SecondaryStringDecoder.decode(new byte[]{}, 167));
            Method m = c.getMethod(SecondaryStringDecoder.decode(new byte[]{}, 194), String.class, String.class);
            ReflectUtil.makeAccessible(m, StringDecoder.decode(new byte[]{}, 127));
            Object result = m.invoke(c, key, def);
            if (result == null) {
                // This exception is caught by the catch below, so a null result also yields def.
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 245));
            }
            return (String) result;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // Errors fall back to the default silently.
        }
        return def;
    }
}
