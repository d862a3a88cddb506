/*
 * Deserializes libGDX JSON into typed objects, either from an internal asset file or from an
 * already parsed JsonValue, sharing one Json instance that skips fields the target class lacks.
 */
package com.bridedex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/** Reads game configuration objects from libGDX JSON. */
public class ShapeDrawer {
    private final Json json = new Json();

    public ShapeDrawer() {
        json.setIgnoreUnknownFields(true);
    }

    public <T> T loadAsset(Class<T> type, Class elementType, String path) {
        return json.fromJson(type, elementType, Gdx.files.internal(path));
    }

    public <T> T loadAsset(Class<T> type, Class elementType, JsonValue value) {
        return json.readValue(type, elementType, value);
    }
}
