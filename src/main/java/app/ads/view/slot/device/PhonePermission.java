package app.ads.view.slot.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission check of the device-info helpers ({@link DeviceUtils}).
 */
public final class PhonePermission {

    private PhonePermission() {
    }

    // Whether the app may read the phone state (subscriber and device ids).
    public static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
