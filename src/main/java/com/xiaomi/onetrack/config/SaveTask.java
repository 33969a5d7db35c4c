/*
 * Runs as a Runnable that passes a batch of records to ConfigManager.saveList for its owner, first
 * logging the whole list when debug logging is on.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import protect.strings.strings.codec.codec.StringDecoder;

public class SaveTask implements Runnable {
    public final ConfigManager owner;
    public final ArrayList records;

    public SaveTask(ConfigManager owner, ArrayList records) {
        this.owner = owner;
        this.records = records;
    }

    @Override
    public void run() {
        if (Logger2.DEBUG) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 115) + records);
        }
        // The task keeps the caller's list reference, so changes made to that list before run are
        // what gets saved.
        ConfigManager.saveList(owner, records);
    }
}
