package com.bridedex;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * One child of a component as read from the package; SceneNode.readFrom applies it.
 */
public class WidgetData {
    /** Factory key of the widget. */
    public String type;
    /** Package item the widget is made from (e.g. the component of a button); null for a plain widget. */
    public String url;
    public String name;
    /** Group id. */
    public int align = -1;
    /** Position. */
    public float positionX;
    public float positionY;
    /** Position the members of a group were placed against. */
    public float x;
    public float y;
    /** Rotation in degrees. */
    public float width;
    /** Alpha. */
    public float min = 1f;
    /** Uniform scale. */
    public float uniformSize = 1f;
    /** Grayed. */
    public boolean focused;
    public boolean visible = true;
    /** The pivot is the anchor of the position. */
    public boolean visibleFlag;
    public SizeLimit sizeLimit;
    /** Size. */
    public Vector2 origin;
    /** Scale. */
    public Vector2 position;
    /** Skew. */
    public Vector2 scale;
    /** Pivot. */
    public Vector2 size;
    /** Widget data of the type: {@link LabelData} or {@link AppConfig}. */
    public Object base;
    public Props props;
    public SceneNodeData extra;

    /** Free key/value settings of the widget. */
    public static class Props {
        public ObjectMap<String, JsonValue> map = new ObjectMap<String, JsonValue>();
    }
}
