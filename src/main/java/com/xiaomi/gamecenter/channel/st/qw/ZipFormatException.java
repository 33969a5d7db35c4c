package com.xiaomi.gamecenter.channel.st.qw;

/** An APK whose ZIP layout the channel writer cannot handle. */
public class ZipFormatException extends Exception {

    public ZipFormatException(String message) {
        super(message);
    }
}
