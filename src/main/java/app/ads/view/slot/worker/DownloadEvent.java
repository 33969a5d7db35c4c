/*
 * EventBus message that reports a download's progress or outcome. As EventMessage fills it, mode
 * carries the work id that DownloadScheduler uses to find the registered callback. targetPath
 * carries the state code, cacheFile the percent, and getTemplateName the file path or the error
 * text.
 */
package app.ads.view.slot.worker;

public class DownloadEvent {
    public int cacheFile;
    public String getTemplateName;
    public long mode;
    public int targetPath;

    public DownloadEvent(long mode, int targetPath, int cacheFile, String templateName) {
        this.mode = mode;
        this.targetPath = targetPath;
        this.cacheFile = cacheFile;
        this.getTemplateName = templateName;
    }

    public DownloadEvent(long mode, int targetPath, int cacheFile, int templateName) {
        this.mode = mode;
        this.targetPath = targetPath;
        this.cacheFile = cacheFile;
    }

    public DownloadEvent(long mode, int targetPath, int cacheFile, long templateName) {
        this.mode = mode;
        this.targetPath = targetPath;
        this.cacheFile = cacheFile;
    }

    /**
     * Leaves cacheFile at 0; EventMessage uses this form for failures, passing the error text.
     */
    public DownloadEvent(long mode, int targetPath, String getTemplateName) {
        this.mode = mode;
        this.targetPath = targetPath;
        this.getTemplateName = getTemplateName;
    }

    public String getTemplateName() {
        return this.getTemplateName;
    }

    public int getTargetPath() {
        return this.targetPath;
    }

    public int getCacheFile() {
        return this.cacheFile;
    }

    public long getMode() {
        return this.mode;
    }
}
