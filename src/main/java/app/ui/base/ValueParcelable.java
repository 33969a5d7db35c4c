package app.ui.base;

/**
 * Marker interface for objects that are written and read by {@link ValueParcel}.
 */
public interface ValueParcelable {
}
