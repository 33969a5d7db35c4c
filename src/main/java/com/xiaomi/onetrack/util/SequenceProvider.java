package com.xiaomi.onetrack.util;

import java.util.concurrent.atomic.AtomicLong;

/** Numbers the events of one run in the order they are built. */
public class SequenceProvider {
    private final AtomicLong sequence = new AtomicLong();

    public long nextSequence() {
        return sequence.incrementAndGet();
    }
}
