/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int NO_PLACEMENT = 1001;
    public static final int NO_CONTAINER = 1002;
    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = String.valueOf(errorCode);
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + externalErrorCode + ", " + errorMessage + "}";
    }
}
