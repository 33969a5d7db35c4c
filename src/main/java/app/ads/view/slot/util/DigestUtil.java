/*
 * Turns strings into hex text of a message digest. hash maps each digest byte through the
 * sixteen-entry hexDigits table, so its output depends on that table. digestHex formats bytes with
 * Integer.toHexString instead. Each method gets its digest algorithm from a decoded name.
 */
package app.ads.view.slot.util;

import java.security.MessageDigest;

import app.view.view.slot.slot.StringDecoder;
import app.view.view.slot.slot.TextDecoder;

public final class DigestUtil {

    public static final String[] hexDigits = { StringDecoder.mode(new byte[] {
		117
	}, 69), TextDecoder.mode(new byte[] {}, 94), StringDecoder.mode(new byte[] {
		-68
	}, 142), StringDecoder.mode(new byte[] {
		7
	}, 52), TextDecoder.mode(new byte[] {}, 105), StringDecoder.mode(new byte[] {
		97
	}, 84), StringDecoder.mode(new byte[] {
		116
	}, 66), TextDecoder.mode(new byte[] {}, 16), StringDecoder.mode(new byte[] {
		47
	}, 23), StringDecoder.mode(new byte[] {
		26
	}, 35), TextDecoder.mode(new byte[] {}, 155), StringDecoder.mode(new byte[] {
		24
	}, 122), TextDecoder.mode(new byte[] {}, 66), TextDecoder.mode(new byte[] {}, 209),
	TextDecoder.mode(new byte[] {}, 181), TextDecoder.mode(new byte[] {}, 219) };

    /**
     * Shifts a negative byte into the range 0 to 255, then splits it into high and low 4-bit
     * halves that index the table. For example, -1 becomes 255, which selects entries 15 and 15.
     */
    public static String byteToHex(byte b) {
	int i = b;
	if (i < 0) {
	    i += 256;
	}
	int d1 = i / 16;
	int d2 = i % 16;
	return hexDigits[d1] + hexDigits[d2];
    }

    // Returns the input unchanged if hashing fails.
    public static String hash(String input) {
	String temp = null;
	try {
	    temp = new String(input);
	    MessageDigest messagedigest = MessageDigest.getInstance(TextDecoder.mode(new byte[] {}, 59));
	    // On success the hex digest replaces the copy. On any exception temp keeps the copy, or
	    // stays null when input is null, and that is what the method returns.
	    temp = bytesToHex(messagedigest.digest(temp.getBytes()));
	} catch (Exception e) {

	}
	return temp;
    }

    public static String digestHex(String encrypt) {
	try {
	    MessageDigest alga = MessageDigest.getInstance(TextDecoder.mode(new byte[] {
			119, 111, 97, 122, 10
		}, 143));
	    alga.update(encrypt.getBytes());
	    byte[] digesta = alga.digest();
	    StringBuilder sb = new StringBuilder();
	    for (byte b : digesta) {
		// b & 255 | -256 sets every bit above the low byte, so toHexString always yields eight
		// digits and substring(6) keeps the last two. For example, 0x0A gives ffffff0a and then
		// 0a, which keeps the leading zero.
		sb.append(Integer.toHexString(b & 255 | -256).substring(6));
	    }
	    return sb.toString();
	} catch (Exception ex0) {
	    ex0.printStackTrace();
	}
	// Reached only when the digest fails; the error has been printed.
	return "";
    }

    public static String bytesToHex(byte[] a) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < a.length; i++) {
	    sb.append(byteToHex(a[i]));
	}
	return sb.toString();
    }
}
