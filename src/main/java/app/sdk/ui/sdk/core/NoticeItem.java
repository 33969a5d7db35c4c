package app.sdk.ui.sdk.core;

/** One notice of the notice list: its name, text, button mode and show rule (action type). */
public class NoticeItem {

    private String templateName;
    private String title;
    private String message;
    private int mode;
    private int adType;
    private int count;
    private int id;

    public String getTemplateName() {
        return templateName;
    }

    public void setAdInfo(String templateName) {
        this.templateName = templateName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** 1 quits the app, 2 moves on to the next notice. */
    public int mode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** 1001 once, 1002 once a day, 1003 up to getCount() times. */
    public int actionType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getCount() {
        return count;
    }

    public void setDelay(int count) {
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setIndex(int id) {
        this.id = id;
    }
}
