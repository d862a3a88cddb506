/*
 * Parses a UI package's JSON into one flat list of FontRecord items, each indexed by path and by
 * name, and binds looked-up items to loaded assets only when they are first requested. The
 * constructor reads the id and name, the three asset-name lists, then components, images, movie
 * clips and fonts in that order, each through addItem, so an item's index is its position across
 * all four kinds. Images and movie clips keep pixel rectangles with no texture, and fonts keep
 * only an alias, until getComponent or getComponentByName runs them through resolve. That step
 * needs loader to be set and to already hold the textures and fonts the items name.
 */
package com.bridedex;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ObjectMap;

import java.nio.charset.StandardCharsets;

/**
 * A UI package, read from JSON (empty or missing data is an empty package):
 * <pre>
 * {"id": "...", "name": "...", "textures": [...], "music": [...], "files": [...],
 *  "components": [{"name", "path", "type": factory key, "source",
 *                  "config": {LevelData.Config}, "levelData": {"controllers": [{"name", "pages": [...], "ids": [...], "selected"}],
 *                                                               "transitions": [{"name", "tracks": [{"type": TrackActionType,
 *                                                                   "startTime", "duration", "easing": EaseType,
 *                                                                   "data": {"class": e.g. com.bridedex.TweenTarget, ...}}]}],
 *                                                                   (XY, Scale, Size, Skew: Vector2; Rotation, Alpha: Float; Color: Color; Visible: Boolean; Transition: String)
 *                                                               "items": [TileRect...], "obstacles": [TileRect...]},
 *                  "children": [{WidgetData fields, "props": {key: value}, "label": {LabelData} or "button": {AppConfig}}]}],
 *  "images": [{"name", "path", "file": one of textures, "x", "y", "width", "height"}],
 *  "movieClips": [{"name", "path", "file": one of textures, "frames": [{"x", "y", "width", "height"}]}],
 *  "fonts": [{"name", "path", "font": AssetManager key of a loaded FreeTypeFont}]}
 * </pre>
 * Items are found by path (name when no path is given) or by name. An item's factory key is its "type",
 * else the name of its PackageItemType.
 */
public class AssetInfo {
    /**
     * Taken from the JSON "id", falling back to the key the package was opened with.
     */
    public String id;
    /**
     * JSON "name", else the id; addItem stamps it on every item as packageName, so it must be set
     * before any item is read.
     */
    public String shortId;
    public String nameKey;
    public String packMap;
    /**
     * Every item of all four kinds in read order; addItem sets each item's index to its position
     * here.
     */
    public Array<FontRecord> components = new Array<FontRecord>(FontRecord.class);
    /**
     * Must be set before any lookup of an image, movie clip or font, because resolve asks it for
     * textures and fonts.
     */
    public AssetLoader loader;
    public final AssetSet assetSet = new AssetSet();
    /**
     * A later item with the same path or name replaces the earlier one in these maps, while both
     * stay in components.
     */
    private final ObjectMap<String, FontRecord> byPath = new ObjectMap<String, FontRecord>();
    private final ObjectMap<String, FontRecord> byName = new ObjectMap<String, FontRecord>();
    /**
     * Set in the constructor to ignore unknown fields, so extra keys in config, children or tracks
     * are skipped instead of failing the read.
     */
    private final Json json = new Json();

    public static class AssetSet {
        public Array<String> textures = new Array<String>(String.class);
        public Array<String> music = new Array<String>(String.class);
        public Array<String> files = new Array<String>(String.class);
    }

    public AssetInfo(String key, byte[] data, ObjectMap<String, AssetInfo> packs) {
        json.setIgnoreUnknownFields(true);
        nameKey = packMap = key;
        // Null or zero-length data becomes an empty object, so every list reads as absent and id
        // and shortId fall back to the key.
        JsonValue root = data == null || data.length == 0 ? new JsonValue(JsonValue.ValueType.object)
                : new JsonReader().parse(new String(data, StandardCharsets.UTF_8));
        id = root.getString("id", key);
        shortId = root.getString("name", id);
        readStrings(root.get("textures"), assetSet.textures);
        readStrings(root.get("music"), assetSet.music);
        readStrings(root.get("files"), assetSet.files);
        // Walks the array's linked children; first gives null for a missing or empty array, so the
        // loop simply does not run.
        for (JsonValue v = first(root, "components"); v != null; v = v.next) {
            addItem(v, PackageItemType.Component).info = readComponent(v);
        }
        for (JsonValue v = first(root, "images"); v != null; v = v.next) {
            addItem(v, PackageItemType.Image).region = readRect(v);
        }
        for (JsonValue v = first(root, "movieClips"); v != null; v = v.next) {
            FontRecord item = addItem(v, PackageItemType.MovieClip);
            for (JsonValue f = first(v, "frames"); f != null; f = f.next) {
                item.frames.add(readRect(f));
            }
        }
        for (JsonValue v = first(root, "fonts"); v != null; v = v.next) {
            // Only the AssetManager key is stored here; the FreeTypeFont itself is fetched on the
            // first resolve of this item.
            addItem(v, PackageItemType.Font).alias = v.getString("font");
        }
    }

    /**
     * Returns the first element of the named array, or null when the key is absent or the array is
     * empty.
     */
    private static JsonValue first(JsonValue root, String name) {
        JsonValue list = root.get(name);
        return list == null ? null : list.child;
    }

    /**
     * An absent list leaves out unchanged; entries are appended to what is already there.
     */
    private static void readStrings(JsonValue list, Array<String> out) {
        if (list != null) {
            out.addAll(list.asStringArray());
        }
    }

    /**
     * Builds an unresolved region with no texture; x and y default to 0, and width and height
     * default to -1, which region later reads as the whole texture.
     */
    private static GlyphRegion readRect(JsonValue v) {
        GlyphRegion region = new GlyphRegion();
        region.pixelX = v.getInt("x", 0);
        region.pixelY = v.getInt("y", 0);
        region.pixelWidth = v.getInt("width", -1);
        region.pixelHeight = v.getInt("height", -1);
        return region;
    }

    /**
     * typeName falls back to the enum name, e.g. "Component"; path falls back to name, so an item
     * without a path is found by its name under both keys.
     */
    private FontRecord addItem(JsonValue v, PackageItemType type) {
        FontRecord item = new FontRecord();
        item.valid = true;
        item.type = type;
        item.typeName = v.getString("type", type.name());
        item.name = v.getString("name");
        item.path = v.getString("path", item.name);
        item.fileName = v.getString("file", null);
        item.packageName = shortId;
        item.index = components.size;
        components.add(item);
        byPath.put(item.path, item);
        byName.put(item.name, item);
        return item;
    }

    private ComponentData readComponent(JsonValue v) {
        ComponentData data = new ComponentData();
        data.source = v.getString("source", null);
        data.config = json.readValue(LevelData.Config.class, v.get("config"));
        JsonValue level = v.get("levelData");
        // Without a "levelData" key the component keeps a null levelData.
        if (level != null) {
            data.levelData = new LevelData();
            data.levelData.items = json.readValue(TileRect[].class, level.get("items"));
            data.levelData.obstacles = json.readValue(TileRect[].class, level.get("obstacles"));
            JsonValue controllers = level.get("controllers");
            if (controllers != null) {
                // The array is sized from the JSON list; an absent "controllers" key leaves the
                // field as LevelData sets it.
                data.levelData.controllers = new SelectorData[controllers.size];
                for (int i = 0; i < controllers.size; i++) {
                    data.levelData.controllers[i] = readController(controllers.get(i));
                }
            }
            // Transitions are keyed by their "name"; a repeated name overwrites the earlier
            // timeline.
            for (JsonValue t = first(level, "transitions"); t != null; t = t.next) {
                data.levelData.transitions.put(t.getString("name"), json.readValue(TimelineData.class, t));
            }
        }
        for (JsonValue c = first(v, "children"); c != null; c = c.next) {
            // label, button and props are removed from the child's JSON before WidgetData is read,
            // so those keys never reach its fields; this changes the parsed tree in place, and a
            // label wins over a button when both are present.
            JsonValue label = c.remove("label");
            JsonValue button = c.remove("button");
            JsonValue props = c.remove("props");
            WidgetData w = json.readValue(WidgetData.class, c);
            if (label != null) {
                w.base = json.readValue(LabelData.class, label);
            } else if (button != null) {
                w.base = json.readValue(AppConfig.class, button);
            }
            if (props != null) {
                w.props = new WidgetData.Props();
                // Each prop is kept as its raw JsonValue under its key.
                for (JsonValue p = props.child; p != null; p = p.next) {
                    w.props.map.put(p.name, p);
                }
            }
            data.children.add(w);
        }
        return data;
    }

    /**
     * pageIndices maps page id to position and nameIndices maps page name to position. Without
     * "ids" the id is the position: pages ["a","b"] give {0→0, 1→1}; with ids [7,9] they give
     * {7→0, 9→1}. "ids" must hold at least as many entries as "pages". defaultIndex comes from
     * "selected", else 0.
     */
    private static SelectorData readController(JsonValue v) {
        SelectorData sd = new SelectorData();
        sd.name = v.getString("name");
        sd.names = v.get("pages").asStringArray();
        int[] ids = v.has("ids") ? v.get("ids").asIntArray() : null;
        sd.pageIndices = new IntIntMap();
        sd.nameIndices = new ObjectIntMap<String>();
        for (int i = 0; i < sd.names.length; i++) {
            sd.pageIndices.put(ids != null ? ids[i] : i, i);
            sd.nameIndices.put(sd.names[i], i);
        }
        sd.defaultIndex = v.getInt("selected", 0);
        return sd;
    }

    // Images and movie-clip frames take their texture, fonts their FreeTypeFont, from the loader once it holds them.
    private FontRecord resolve(FontRecord item) {
        // A null texture marks a rectangle as unresolved; the region built by region has a
        // texture, so each item is resolved at most once. A movie clip is checked by its first
        // frame only, and Array.first requires at least one frame.
        if (item != null && item.type == PackageItemType.Image && item.region.texture == null) {
            item.region = region(item, item.region);
        } else if (item != null && item.type == PackageItemType.MovieClip && item.frames.first().texture == null) {
            for (int i = 0; i < item.frames.size; i++) {
                item.frames.set(i, region(item, item.frames.get(i)));
            }
        } else if (item != null && item.type == PackageItemType.Font && item.font == null) {
            // The font is looked up by its alias; AssetManager.get throws if that asset is not
            // loaded yet.
            item.font = loader.get(item.alias, FreeTypeFont.class);
        }
        return item;
    }

    /**
     * Replaces the -1 sizes with the texture's size: width -1 on a 512×256 texture gives a
     * 512-pixel-wide region from x.
     */
    private GlyphRegion region(FontRecord item, GlyphRegion r) {
        Texture t = loader.get(item.fileName, Texture.class);
        return new GlyphRegion(t, r.pixelX, r.pixelY, r.pixelWidth < 0 ? t.getWidth() : r.pixelWidth,
                r.pixelHeight < 0 ? t.getHeight() : r.pixelHeight, false);
    }

    /**
     * An unknown path gives null, which resolve passes through unchanged.
     */
    public FontRecord getComponent(String path) {
        return resolve(byPath.get(path));
    }

    public FontRecord getComponentByName(String name) {
        return resolve(byName.get(name));
    }

    /**
     * Checks the path map only and resolves nothing.
     */
    public boolean hasComponent(String path) {
        return byPath.containsKey(path);
    }
}
