package com.bridedex;

import com.badlogic.gdx.utils.Array;

// One item of a UI package (component, image or font), registered in FuiAssets under its keys.
public class FontRecord {
    public boolean valid;
    public PackageItemType type;
    public String name;
    public String alias;
    public String fileName;
    public String packageName;
    public String path;
    public int index;
    public int count;
    public FreeTypeFont font;
    public GlyphRegion region;
    // frames of a movie clip
    public Array<GlyphRegion> frames = new Array<GlyphRegion>(GlyphRegion.class);
    public Array<String> aliases = new Array<String>(String.class);
    public String key;
    public String separator = "/";
    // factory key of the widget built from this item
    public String typeName;
    public ComponentData info;
    FreeTypeFontLoader.LoaderParameter source;
}
