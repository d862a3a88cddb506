package com.bridedex;

/**
 * Widget type of the UI packages with no behaviour of its own.
 */
public class WidgetE extends SceneNode {
}
