/*
 * One persisted config value: its path, type, parsed JSON and dirty timing, which
 * ConfigRegistry.update uses to decide when to save.
 */
package com.telmelio.game;

import com.badlogic.gdx.utils.JsonValue;

public class ConfigEntry {
    public String path;
    public Class type;
    public Object value;
    public JsonValue json;
    public boolean dirty = false;
    public float saveInterval  = 10;
    public float elapsed = 0;

    public void markDirty() {
        dirty = true;
    }
    public <T> T getValue() {
        return (T) value;
    }
    /**
     * Passing true also presets elapsed to saveInterval, so the next registry update writes the
     * entry without waiting.
     */
    public void setDirty(boolean isDirty) {
        if (isDirty) {
            dirty = true;
            elapsed = saveInterval;
        } else {
            dirty = false;
        }
    }
}
