package Strings.app.exit.listeners.Strings;

/** The game's hook told when the player quits from the exit prompt. */
public interface HookTarget {
    void reportExit(String sessionId);
}
