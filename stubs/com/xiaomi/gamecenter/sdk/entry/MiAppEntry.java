/*
 * Stand-in for the game-center SDK's app entry (the game's app id and key as the SDK holds them).
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppEntry {
}
