package com.device.info;

import com.device.DeviceInfo;

/** The device-info helper under the name its callers use; every member is DeviceInfo's. */
public final class DeviceHelper extends DeviceInfo {

    private DeviceHelper() {
    }
}
