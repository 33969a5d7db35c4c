/*
 * Finds out whether an activity's screen has a notch and which part of its window is safe to draw
 * in. On API 28 and later it reads the platform DisplayCutout from the decor view's root insets;
 * on API 26 and 27 it picks a VendorNotch subclass by the upper-cased Build.BRAND and asks that;
 * below 26 it reports no notch and zero insets. getSafeArea shrinks the window's visible display
 * frame by those insets. The static entry points delegate to the field-less INSTANCE.
 */
package app.ads.view.slot.notch;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import Apps.runtime.util.ReflectUtil;
import app.ads.view.slot.impl.FeatureBitNotch;
import app.ads.view.slot.impl.PropertyNotch;
import app.core.text.codec.impl.TextCodec;
import app.core.text.codec.impl.TextDecoder;

public final class NotchHelper   {
    public static final NotchHelper INSTANCE = new NotchHelper();

    public static final boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        ReflectUtil.checkMember(activity,
                TextCodec.mode(new byte[]{}, 169));
        int i;
        if ((i = Build.VERSION.SDK_INT) >= Build.VERSION_CODES.P) {
            // A null cutout means no notch; if the decor view has no root insets yet, as before it
            // is attached, getDisplayCutout throws instead.
            return NotchHelper.INSTANCE.getDisplayCutout(activity) != null;
        } else if (i >= Build.VERSION_CODES.O) {
            return NotchHelper.INSTANCE.getVendorNotch().hasNotch(activity);
        }
        return false;
    }

    public static final Rect getSafeArea(Activity activity) throws IllegalAccessException, InvocationTargetException {
        ReflectUtil.checkMember(activity,
                TextDecoder.mode(new byte[]{}, 221));
        // Visible frame shrunk by the notch insets
        Rect frameRect = INSTANCE.getVisibleFrame(activity);
        Rect insetRect = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            insetRect = INSTANCE.getSafeInsets(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            insetRect = INSTANCE.getNotchRect(activity);
        } else {
            // Below API 26 nothing is looked up and every inset is zero, so the visible frame is
            // returned unchanged.
            insetRect = new Rect(0, 0, 0, 0);
        }

        // Left and top move inward, right and bottom move back: a frame of (0, 0, 1080, 2340) with
        // a top inset of 80 becomes (0, 80, 1080, 2340).
        frameRect.left += insetRect.left;
        frameRect.top += insetRect.top;
        frameRect.right -= insetRect.right;
        frameRect.bottom -= insetRect.bottom;

        return frameRect;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public final Rect getNotchRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        VendorNotch notch = getVendorNotch();

        Rect rect;
        if (notch.hasNotch(activity)) {
            // The vendor helper sizes the inset and places it on one side by display rotation;
            // without a notch all four sides are zero.
            rect = notch.getSafeArea(activity);
        } else {
            rect = new Rect();
        }
        return rect;
    }

    public final Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();

        ReflectUtil.checkValue(window,
                TextCodec.mode(new byte[]{}, 173));
        View decorView = window.getDecorView();
        // Fills rect with the window's visible display frame, the area left after screen
        // decorations, so it can already be smaller than the screen.
        decorView.getWindowVisibleDisplayFrame(rect);

        return rect;
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();

        ReflectUtil.checkValue(window,
                TextDecoder.mode(new byte[]{}, 43));
        View decorView = window.getDecorView();

        ReflectUtil.checkValue(decorView,
                TextCodec.mode(new byte[]{}, 153));

        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        if (rootWindowInsets != null) {
            return rootWindowInsets.getDisplayCutout();
        } else {
            // Missing root insets are treated as an error, not as no notch, so callers on API 28
            // and later need an attached view.
            throw new NullPointerException(TextDecoder.mode(new byte[]{}, 54));
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public final Rect getSafeInsets(Activity activity) {
        DisplayCutout cutout = getDisplayCutout(activity);
        return cutout != null ? new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom()) : new Rect();
    }

    public final String getBrand() {
        String brand = Build.BRAND;
        ReflectUtil.checkValue(brand,
                TextCodec.mode(new byte[]{}, 186));
        return brand;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public final VendorNotch getVendorNotch(){
        String brand = getBrand();
        Locale locale = Locale.ROOT;

        ReflectUtil.checkValue(locale,
                TextDecoder.mode(new byte[]{}, 245));

        if (brand != null) {
            String upperBrand = brand.toUpperCase(locale);

            ReflectUtil.checkValue(upperBrand,
                    TextCodec.mode(new byte[]{}, 37));
            // Pick a vendor-specific notch helper by brand
            VendorNotch helper;
            // Each case matches a brand hash and then confirms the exact string with equals, since
            // different strings can share a hash; a matching hash with a different string, or any
            // other hash, falls through to the default helper.
            switch(upperBrand.hashCode()) {
                case -1706170181:
                    if (upperBrand.equals(TextCodec.mode(new byte[]{}, 63))) {
                        helper = new ReflectedNotch();
                        return helper;
                    }
                    break;
                case 2432928:
                    if (upperBrand.equals(TextCodec.mode(new byte[]{}, 198))) {
                        helper = new FeatureNotch();
                        return helper;
                    }
                    break;
                case 2634924:
                    if (upperBrand.equals(TextDecoder.mode(new byte[]{}, 219))) {
                        helper = new FeatureBitNotch();
                        return helper;
                    }
                    break;
                case 2141820391:
                    if (upperBrand.equals(TextCodec.mode(new byte[]{}, 247))) {
                        helper = new PropertyNotch();
                        return helper;
                    }
            }

            // The base VendorNotch always answers false in hasNotch, so unrecognised brands on API
            // 26 and 27 count as having no notch.
            helper = new VendorNotch();
            return helper;
        } else {
            throw new NullPointerException(TextDecoder.mode(new byte[]{}, 112));
        }
    }
}
