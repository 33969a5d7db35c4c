/* Stand-in (game-center login and pay SDK, not rebuilt here): the exit answer. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
