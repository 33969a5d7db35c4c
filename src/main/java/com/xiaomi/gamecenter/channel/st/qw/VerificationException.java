package com.xiaomi.gamecenter.channel.st.qw;

/** An APK whose signing block or ZIP tail fails the checks. */
public class VerificationException extends Exception {

    public VerificationException(String message) {
        super(message);
    }
}
