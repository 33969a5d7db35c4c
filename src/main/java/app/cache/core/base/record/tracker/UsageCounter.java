package app.cache.core.base.record.tracker;

/** A running count of the month's paid amount (cents) kept outside the payment-limit prefs. */
public interface UsageCounter {
    int getCount();

    void add(int amount);
}
