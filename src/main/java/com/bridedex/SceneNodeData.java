package com.bridedex;

/** Extra, type-specific settings of a widget. */
public class SceneNodeData {
}
