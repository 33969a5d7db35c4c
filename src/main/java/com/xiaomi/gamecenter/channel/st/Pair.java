package com.xiaomi.gamecenter.channel.st;

/**
 * Two values kept together: a part of an APK read from the file, such as its ZIP tail or signing
 * block (first), and where it starts in the file (second).
 */
public final class Pair {

    private final Object first;
    private final Object second;

    private Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static Pair of(Object first, Object second) {
        return new Pair(first, second);
    }

    public static Pair create(Object first, Object second) {
        return of(first, second);
    }

    public static Pair parse(Object first, Object second) {
        return of(first, second);
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
