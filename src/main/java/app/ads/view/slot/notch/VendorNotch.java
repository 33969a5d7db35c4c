/*
 * Base notch helper, used when no brand-specific one applies: hasNotch reports false, and
 * getSafeArea looks up a dimension resource by name, type and package, taking its pixel offset as
 * the inset size. fromDimension, shared with subclasses, turns a size into a Rect whose only
 * non-zero side depends on the default display's rotation.
 */
package app.ads.view.slot.notch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import app.core.res.text.strings.ExtraStrings;
import app.core.res.text.strings.StringPool;
import lib.common.util.NullChecks;

import java.lang.reflect.InvocationTargetException;

public class VendorNotch {

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getSafeArea(Context context) {
        int n = 0;
        NullChecks.checkParameter(context, StringPool.get(new byte[]{}, 108));
        final int identifier = context.getResources().getIdentifier(StringPool.get(new byte[]{}, 80), StringPool.get(new byte[]{}, 227), ExtraStrings.get(new byte[]{}, 15));
        // getIdentifier returns 0 when no such resource exists, so the inset stays 0.
        if (identifier > 0) {
            n = context.getResources().getDimensionPixelOffset(identifier);
        }
        return this.fromDimension(context, n);
    }

    public boolean hasNotch(Context context) throws IllegalAccessException,
            InvocationTargetException {
        NullChecks.checkParameter(context, ExtraStrings.get(new byte[]{}, 15));
        return false;
    }

    // Places the inset on the side matching the default display's rotation.
    public final Rect fromDimension(Context context, int n) {
        NullChecks.checkParameter(context, StringPool.get(new byte[]{}, 104));
        final Object systemService = context.getSystemService(StringPool.get(new byte[]{}, 118));
        if (systemService == null) {
            throw new NullPointerException(ExtraStrings.get(new byte[]{}, 242));
        }
        final Rect rect = new Rect(0, 0, 0, 0);
        final Display defaultDisplay = ((WindowManager)systemService).getDefaultDisplay();
        NullChecks.checkExpression(defaultDisplay, ExtraStrings.get(new byte[]{}, 237));
        final int rotation = defaultDisplay.getRotation();
        // Rotation 0 puts n on top, 1 on the left and 3 on the right; rotation 2 leaves every side
        // at 0. For n = 80 at rotation 1 the result is (80, 0, 0, 0).
        if (rotation != 0) {
            if (rotation != 1) {
                if (rotation == 3) {
                    rect.right = n;
                }
            }
            else {
                rect.left = n;
            }
        }
        else {
            rect.top = n;
        }
        return rect;
    }
}
