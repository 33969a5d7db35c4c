package com.xiaomi.gamecenter.channel.frs;

/** An APK signing block that cannot be read. */
public class SigningBlockException extends Exception {

    public SigningBlockException(String message) {
        super(message);
    }
}
