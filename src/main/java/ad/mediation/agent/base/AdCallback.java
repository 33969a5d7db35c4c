package ad.mediation.agent.base;

/** The host side of a mediation ad: its activity and where the ad's view goes. */
public interface AdCallback extends ActivityProvider {
}
