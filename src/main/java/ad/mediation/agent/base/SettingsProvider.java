package ad.mediation.agent.base;

/** A slot's display settings handed to its listener. */
public interface SettingsProvider {
}
