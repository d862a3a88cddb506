/*
 * Node that, during setup, looks up a named Label child and exposes that label's variables map as
 * attributes. Both setText and setChildVisible forward their text to that label.
 */
package com.bridedex;

import com.badlogic.gdx.utils.ObjectMap;

import unnamed.StringDecryptor;

/**
 * Component with a title label (and an icon).
 */
public class TextNode extends SceneNode {
    public Label label;
    /** Variables of the title. */
    public ObjectMap<String, Object> attributes;

    @Override
    void setupBehavior(FontRecord item) {
        super.setupBehavior(item);
        label = (Label) childrenByName.get(StringDecryptor.decrypt(""));
        attributes = label.variables;
    }

    public void setText(String text) {
        label.setText(text);
    }

    @Override
    public void setChildVisible(String text) {
        setText(text);
    }
}
