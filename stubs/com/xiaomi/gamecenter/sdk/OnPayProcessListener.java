/* Stand-in (game-center login and pay SDK, not rebuilt here): the payment answer. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
