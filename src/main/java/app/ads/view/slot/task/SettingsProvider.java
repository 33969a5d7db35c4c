package app.ads.view.slot.task;

public interface SettingsProvider {

    void onStart(Task task);

    void onEnd(Task task);

}
