package app.ui.card.banner.image;

public interface EventMessage {
    void onClose();
}
