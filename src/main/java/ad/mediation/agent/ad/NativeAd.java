package ad.mediation.agent.ad;

/** A native ad of a mediation source. */
public interface NativeAd {
}
