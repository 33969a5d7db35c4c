/*
 * Stand-in for the analytics SDK's game agent: each game call becomes an event kept by
 * {@link MobclickAgent} (read back with MobclickAgent.getEvents()).
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMGameAgent {

    private static int playerLevel;

    public static void init(Context context) {
        MobclickAgent.record("$game_init", null);
    }

    private static void game(String name, Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        map.put("level", playerLevel);
        MobclickAgent.record(name, map);
    }

    public static void setPlayerLevel(int level) {
        playerLevel = level;
        game("$player_level");
    }

    public static void startLevel(String level) {
        game("$level_start", "name", level);
    }

    public static void finishLevel(String level) {
        game("$level_finish", "name", level);
    }

    public static void failLevel(String level) {
        game("$level_fail", "name", level);
    }

    public static void pay(double cash, double coin, int source) {
        game("$pay", "cash", cash, "coin", coin, "source", source);
    }

    public static void pay(double cash, String item, int amount, double price, int source) {
        game("$pay", "cash", cash, "item", item, "amount", amount, "price", price, "source", source);
    }

    public static void buy(String item, int amount, double price) {
        game("$buy", "item", item, "amount", amount, "price", price);
    }

    public static void use(String item, int amount, double price) {
        game("$use", "item", item, "amount", amount, "price", price);
    }

    public static void bonus(double coin, int source) {
        game("$bonus", "coin", coin, "source", source);
    }

    public static void bonus(String item, int amount, double price, int source) {
        game("$bonus", "item", item, "amount", amount, "price", price, "source", source);
    }
}
