/*
 * Stream and connection helpers: readBytes drains an InputStream into a byte array, bytesToHex
 * renders bytes as lowercase hex with each byte left-padded, and disconnect and closeQuietly
 * release resources while ignoring null. readBytes closes the stream it is given in its finally
 * block, whether or not the read succeeds.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import protect.text.runtime.decode.impl.NativeAdManager;

public final class IoUtils {

    public static byte[] readBytes(InputStream stream) {
        ByteArrayOutputStream docFormOutputSteam = new ByteArrayOutputStream();
        // Copies in 8 KiB chunks until read returns 0 or -1.
        byte[] buffer = new byte[1024 * 8];
        int len;
        try {
            while ((len = stream.read(buffer, 0, buffer.length)) > 0) {
                docFormOutputSteam.write(buffer, 0, len);
            }
            return docFormOutputSteam.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(stream);
            closeQuietly(docFormOutputSteam);
        }
        // Reached only when reading threw, so callers get null instead of partial data.
        return null;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder hexStringBuilder = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xff maps a negative byte into 0..255, e.g. -1 becomes 255 and renders
            // as ff rather than ffffffff.
            String hexString = Integer.toHexString(aByte & 0xff);
            // Single-digit values such as 0x0a give a one-character string, which is left-padded
            // with the decoded prefix until it is at least two characters long.
            while (hexString.length() < 2) {
                hexString = NativeAdManager.decode(new byte[]{}, 26) + hexString;
            }
            hexStringBuilder.append(hexString);
        }
        return hexStringBuilder.toString();
    }

    public static void disconnect(java.net.HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Close failures are swallowed so cleanup in finally blocks cannot replace the
                // caller's result with an exception.
                closeable.close();
            } catch (Exception e) {
                // do nothing.
            }
        }
    }

}
