package com.xiaomi.gamecenter.channel.st;

/**
 * A record of an APK's ZIP tail read from the file: its bytes (first) and where they start in the
 * file (second).
 */
public final class EndOfCentralDirectory {

    private final Object first;
    private final Object second;

    private EndOfCentralDirectory(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static EndOfCentralDirectory of(Object first, Object second) {
        return new EndOfCentralDirectory(first, second);
    }

    public static EndOfCentralDirectory create(Object first, Object second) {
        return of(first, second);
    }

    public static EndOfCentralDirectory parse(Object first, Object second) {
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
