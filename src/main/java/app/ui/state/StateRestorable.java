package app.ui.state;

import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Provides a mechanism for saving and restoring the state in the component
 * implementing this interface.
 */
public interface StateRestorable {
    /**
     * Restore the state of this component from the passed in {@link Parcelable}.
     */
    void restoreState(@NonNull Parcelable state);

    /**
     * Save and return the state of this component to be restored later.
     */
    @NonNull
    Parcelable saveState();
}
