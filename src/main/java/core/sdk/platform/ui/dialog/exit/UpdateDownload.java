package core.sdk.platform.ui.dialog.exit;

/** The update offered by the exit prompt: its package's URL and how far its download is. */
public class UpdateDownload {
    public final String downloadUrl;
    public boolean downloading;
    public boolean downloaded;

    public UpdateDownload(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
