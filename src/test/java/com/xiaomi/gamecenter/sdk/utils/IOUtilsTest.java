package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class IOUtilsTest {

    @Test
    public void streamsAreReadWholeWhateverTheBuffer() throws Exception {
        byte[] data = new byte[10000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        assertArrayEquals(data, IOUtils.readBytesWithBufferSize(new ByteArrayInputStream(data), 0));
        assertArrayEquals(data, IOUtils.readAllBytes(new ByteArrayInputStream(data)));
        assertNull(IOUtils.readBytes(null));
    }

    @Test
    public void hexAndDigestHelpers() {
        assertEquals("ab10", IOUtils.toHexString(new byte[]{(byte) 0xab, 0x10}));
        assertEquals("", IOUtils.toHexString(null));
        assertEquals(32, SocketTouch.randomUuidMd5().length());
        for (int i = 0; i < 50; i++) {
            int n = SocketTouch.randomOneTo(3);
            assertEquals(true, n >= 1 && n <= 3);
        }
    }
}
