/*
 * Persists config objects as JSON strings in libGDX Preferences, with one Preferences object per
 * path cached after the first lookup. read returns the stored object parsed through the drawer, or
 * a freshly created default when nothing is stored. write serialises with libGDX Json, encodes the
 * text except on desktop, and flushes.
 */
package com.telmelio.game;

import com.bridedex.Debug;
import com.bridedex.ShapeDrawer;
import com.bridedex.StringCodec;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap;

import unnamed.StringDecryptor;

public class PreferenceStore {
    ObjectMap<String, Preferences> prefsCache = new ObjectMap<>();
    boolean encrypted = true;
    private ShapeDrawer drawer;

    /**
     * Encoding of written data is off only on desktop, so desktop preferences hold plain JSON.
     */
    public void init(ShapeDrawer drawer) {
        this.drawer = drawer;
        encrypted = true;
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            encrypted = false;
        }
    }

    /**
     * Any exception during lookup is printed and becomes a null result. read treats that as no
     * stored data, and write skips the save.
     */
    Preferences getPreferences(String path) {
        Preferences preferences ;
        try {
            preferences = prefsCache.get(path);
            if (preferences == null) {
                preferences = Gdx.app.getPreferences(path);
                prefsCache.put(path, preferences);
            }
        } catch (Exception e) {
            e.printStackTrace();
            preferences = null;
        }
          return preferences;
    }

    public static class LoadResult {

        public Object value;
        public JsonValue json;
    }

    public LoadResult read(String path, Class type) {
        LoadResult loadResult = new LoadResult();
        Preferences pref = getPreferences(path);
        String json;
        Object value;
        // Without a stored string, the value comes from Debug.create and json stays null.
        if (pref != null &&  pref.contains(StringDecryptor.decrypt(""))) {
            json = pref.getString(StringDecryptor.decrypt(""));
            // Both branches decode any string lacking the expected prefix, so reading handles
            // encoded and plain text whatever the encrypted flag says.
            if (encrypted) {
                if (!json.startsWith(StringDecryptor.decrypt(""))) {
                    json = StringCodec.decode(json);
                }
            } else {
                if (!json.startsWith(StringDecryptor.decrypt(""))) {
                    json = StringCodec.decode(json);
                }
            }
            JsonReader reader = new JsonReader();
            // A malformed string makes parse throw, which stops the whole load.
            loadResult.json = reader.parse(json);
            value = drawer.loadAsset(type, null, loadResult.json);
        } else {

            value = Debug.create(type);
        }

        loadResult.value  =  value;

        return loadResult;
    }

    public void write(String path, Object value) {
        Preferences pref = getPreferences(path);
        if (pref == null) return;
        // A new Json instance is made for each write, and the json output type produces standard
        // quoted JSON.
        String json = new Json(JsonWriter.OutputType.json).toJson(value);
        if (encrypted) {
            json = StringCodec.encode(json);
        }
        pref.putString(StringDecryptor.decrypt(""), json);
        pref.flush();
    }
}
