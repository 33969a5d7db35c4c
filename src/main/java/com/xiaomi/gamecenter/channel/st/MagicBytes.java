package com.xiaomi.gamecenter.channel.st;

/** The marker that ends the channel info written into an APK's ZIP comment. */
public final class MagicBytes {

    public static final byte[] MAGIC = {0x21, 0x43, 0x48, 0x4e, 0x4c, 0x21};

    private MagicBytes() {
    }
}
