/*
 * Declares abstract write and read operations for booleans, ints, byte arrays, strings, char
 * sequences, Parcelable objects and ValueParcelable objects, each taking an int as its second
 * argument. It holds no state and implements nothing, so every behavior comes from subclasses.
 */
package app.ui.base;

import android.os.Parcelable;

import androidx.annotation.RestrictTo;

/**
 * The annotation limits use to code in libraries sharing this group prefix.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class ValueParcel {
    public abstract void setFlag(boolean bitsToSet, int mask);

    public abstract int getIntValue(int mask, int value);

    public abstract void putIntValue(int mask, int value);

    public abstract void putBytes(byte[] b, int off);

    public abstract void putString(String b, int off);

    public abstract <T extends Parcelable> T getParcelable(T instance, int mask);

    public abstract byte[] getBytes(byte[] buffer, int off);

    public abstract boolean isEnabled();

    public abstract String getString(String instance, int mask);

    public abstract CharSequence getCharSequence(CharSequence instance, int mask);

    /**
     * The return type is tied to the type of the first argument.
     */
    public abstract <T extends ValueParcelable> T getValueParcelable(T d, int mask);

    public abstract void putValueParcelable(ValueParcelable d, int mask);

    public abstract void putCharSequence(CharSequence d, int mask);

    public abstract boolean getFlag(boolean instance, int mask);

    public abstract void setFlags(boolean enabled, boolean fromIme);

    public abstract void putParcelable(Parcelable t, int mask);

}
