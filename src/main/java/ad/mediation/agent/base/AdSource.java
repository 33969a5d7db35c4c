/*
 * Holds at most one bound AdInfo and forwards ad lifecycle events to an optional Listener held in
 * cacheFile. Binding tags the AdInfo with a mode resolved through NativeCore, sets its placement
 * to mode and its status to 1; reset unregisters from AdBridge, sets status 0 and drops both
 * references.
 */
package ad.mediation.agent.base;

import com.hvlorh.NativeCore;

public class AdSource {
    public String mode = "";
    public AdInfo targetPath = null;
    public Listener cacheFile = null;
    public int templateName = -1;
    public boolean signature = false;

    /**
     * Only the first binding takes effect; while targetPath is set, later calls are ignored.
     */
    public void setTarget(AdInfo info) {
        if (targetPath == null) {
            this.targetPath = info;
            // The resolved value depends on mode, so mode must be assigned before any binding.
            targetPath.bindMode(resolveMode());
            targetPath.setPlacement(mode);
            targetPath.setStatus(1);
        }
    }

    public String resolveMode() {
        return NativeCore.resolve(mode);
    }

    // Runs only once; reports whether an ad is bound afterwards.
    public void start(AdInfo info) {
        // Reset does not clear this flag, so start never runs again on the same object.
        if (signature) return;
        signature = true;

        if (info != null && targetPath == null) {
            setTarget(info);
            // onLoaded fires before onResult when start binds a new ad.
            if (cacheFile != null) cacheFile.onLoaded();
        }
        if (cacheFile != null) {
            cacheFile.onResult(targetPath != null);
        }
    }

    public void reset() {
        AdBridge.instance().unregister(this);
        if (targetPath != null) {
            targetPath.setStatus(0);
        }
        targetPath = null;
        cacheFile = null;
    }

    public void release() {
        reset();
    }

    public void load(AdInfo info) {
        // Unlike start, load can be called repeatedly and never reports onResult.
        if (targetPath == null && info != null) {
            setTarget(info);
            if (cacheFile != null) cacheFile.onLoaded();
        }
    }

    public void show() {
        if (cacheFile != null) cacheFile.onShow();
    }

    public void click() {
        if (cacheFile != null) cacheFile.onClick();
    }

    public void close() {
        // The listener is notified before release clears cacheFile; in the other order onClose
        // would be lost.
        if (cacheFile != null) cacheFile.onClose();
        release();
    }

    public void reward() {
        if (cacheFile != null) cacheFile.onReward();
    }

    public void setSettings(SettingsProvider settings) {
        if (cacheFile != null) cacheFile.onSettings(settings);
    }

    public void applyTemplate(SettingsProvider settings) {
        if (cacheFile != null) cacheFile.onTemplate(settings);
    }

    public int getTemplateName() {
        return templateName;
    }

    public AdInfo getTargetPath() {
        return targetPath;
    }

    public interface Listener {
        void onResult(boolean result);
        void onLoaded();
        void onShow();
        void onClick();
        void onClose();
        void onReward();
        void onSettings(SettingsProvider settings);
        void onTemplate(SettingsProvider settings);
    }
}
