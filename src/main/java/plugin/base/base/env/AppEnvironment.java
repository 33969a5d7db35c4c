/*
 * Hashes each signing certificate the package manager reports with SHA-256 and compares it with a
 * hex string from resources, succeeding on the first match.
 */
package plugin.base.base.env;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.jh.qqttl.mi.R;

import java.security.MessageDigest;

import app.sdk.base.runtime.context.ContextHolder;

/** The app's signing check: its certificate's SHA-256 must equal the one it was built for. */
public final class AppEnvironment {

    private AppEnvironment() {
    }

    public static boolean isSignatureValid() {
        Context context = ContextHolder.getInstance().getContext();
        String expected = context.getString(R.string.p11_app_signature);
        // An empty expected value fails the check instead of matching everything.
        if (TextUtils.isEmpty(expected)) {
            return false;
        }
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null) {
                return false;
            }
            for (Signature signature : signatures) {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())) {
                    // Two uppercase hex digits per byte, so a 32-byte digest gives 64 characters;
                    // equalsIgnoreCase accepts either case in the resource.
                    hex.append(String.format("%02X", b));
                }
                if (expected.equalsIgnoreCase(hex.toString())) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure, such as the package lookup or the digest, is printed and ends as false.
            e.printStackTrace();
        }
        return false;
    }
}
