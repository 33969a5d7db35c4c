/*
 * Mutable ad slot with a numeric size and mode. createSlot sets every field, using 0 for an empty
 * width or height, -1 for an empty mode and 0 for the state.
 */
package app.cache.page.util;

/** An ad slot ready for the loader, built from an AdConfig by PageUtils.createSlot. */
public class AdSlot {
    public String id;
    public int width;
    public int height;
    public int mode;
    public int state;
    public boolean enabled;
    public String extra;

    public void setId(String id) {
        this.id = id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
