package ad.mediation.agent.base;

/**
 * Adds no members of its own beyond those AdViewHost declares.
 */
public interface ActivityProvider extends AdViewHost {
}
