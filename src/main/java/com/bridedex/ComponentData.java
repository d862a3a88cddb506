package com.bridedex;

import com.badlogic.gdx.utils.Array;

/**
 * Content of a component package item: its children and extension data.
 */
public class ComponentData {
    public LevelData levelData;
    public String source;
    /** Widget set-up of the component, e.g. {@link LevelData.Config} for a button. */
    public Object config;
    public Array<WidgetData> children = new Array<WidgetData>(WidgetData.class);
}
