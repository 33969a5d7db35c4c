/*
 * Holds one ad slot's values exactly as the server sends them. Width, height and mode stay as text
 * until PageUtils.createSlot parses them into numbers.
 */
package app.cache.page.config;

/** An ad slot's settings as the server sends them: numbers as text. */
public class AdConfig {
    public String id;
    public String width;
    public String height;
    public String mode;
    /**
     * Copied unchanged into AdSlot.enabled by createSlot.
     */
    public boolean enabled;

    public AdConfig(String id, String width, String height, String mode, boolean enabled) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.mode = mode;
        this.enabled = enabled;
    }

    public String getId() {
        return id;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getMode() {
        return mode;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
