package app.cache.core.base.record;

import app.cache.core.base.record.tracker.UsageCounter;

/** Holds the usage counter that the payment limit reads, when one is set. */
public class CounterHolder {
    public static UsageCounter counter;
}
