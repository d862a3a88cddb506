/*
 * Keeps the game's persisted entries in one list. init creates six typed entries under a shared
 * path prefix, load reads each one from PreferenceStore, and update saves dirty entries on a
 * timer. GameContext calls init in its constructor, load from its init, and update every frame.
 */
package com.telmelio.game;

import com.bridedex.Debug;
import com.badlogic.gdx.utils.Array;
import com.welnoTra.ActivePs;
import com.welnoTra.GgSj;
import com.welnoTra.LhPzs;
import com.welnoTra.PinBalls;
import com.welnoTra.TaskPs;

import unnamed.GameState;
import unnamed.StringDecryptor;

public class ConfigRegistry {
    public ConfigEntry pinBalls;
    public ConfigEntry adStats;
    public ConfigEntry activeConfig;
    public  ConfigEntry gameState;
    public ConfigEntry taskConfig;
    public ConfigEntry luckyState;

    private PreferenceStore store = new PreferenceStore();
    private String prefix = StringDecryptor.decrypt("");
    private Array<ConfigEntry> entries = new Array<>(ConfigEntry.class);


    void init(GameContext context) {
        store.init(context.adManager.drawer);
          pinBalls = addEntry(StringDecryptor.decrypt(""), PinBalls.class);
         adStats = addEntry(StringDecryptor.decrypt(""), GgSj.class);
         activeConfig = addEntry(StringDecryptor.decrypt(""), ActivePs.class);
        gameState = addEntry(StringDecryptor.decrypt(""), GameState.class);
        taskConfig = addEntry( StringDecryptor.decrypt(""), TaskPs.class);
        luckyState = addEntry( StringDecryptor.decrypt(""), LhPzs.class);
        // The pin-ball entry saves after 3 seconds of being dirty instead of the default 10.
        pinBalls.saveInterval = 3;
    }
    void load() {

        for (int i = 0; i < entries.size; i++) {

            ConfigEntry entry = entries.get(i);
            PreferenceStore.LoadResult result = store.read(entry.path, entry. type);
            entry.value = result.value;
            entry.json = result.json;
        }
          // The raw JSON is only kept while the loop above runs and is dropped afterwards, leaving
          // just the typed values.
          for (int i = 0; i < entries.size; i++) {
            entries.get(i).json = null;
        }
    }

      ConfigEntry addEntry(String key, Class type) {

        ConfigEntry entry = new ConfigEntry();
        // A null or empty key maps to the bare prefix. Any other key is appended to the prefix
        // after a fixed joining string.
        if (key == null || key.isEmpty()) {
            entry.path = prefix ;
        } else {
            entry.path = prefix + StringDecryptor.decrypt("") + key;
        }
        entry.type = type;
        entries.add(entry);
        return entry;
    }
    /**
     * Only dirty entries gather time, and once elapsed reaches saveInterval the entry is written
     * and reset. The return limits saving to one entry per call. If two entries are due in the
     * same frame, the second is skipped that frame and written on the next call, since its elapsed
     * is still at or above the interval.
     */
    public void update(float delta) {
        for (int i = 0; i < entries.size; i++) {
            ConfigEntry entry = entries.get(i);
            if (!entry.dirty) continue;
            entry.elapsed += delta;
            if (entry.elapsed < entry.saveInterval) continue;
            entry.elapsed = 0;
            entry.dirty = false;
            // In debug mode the write is timed, and the nanosecond difference is divided by
            // 1,000,000 to log milliseconds.
            if (Debug.enabled) {
                long start = System.nanoTime();
                store.write(entry.path, entry.value);
                long end = System.nanoTime();
                Debug.log(StringDecryptor.decrypt(""), entry.path, (end - start) / 1000000f);
            } else {
                store.write(entry.path, entry.value);
            }
            // 每帧最多保存一项
            return;

        }
    }

}
