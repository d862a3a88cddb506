/*
 * Tip texts keyed by string, with one string value per key.
 */
package com.welnoTra;

import com.badlogic.gdx.utils.ObjectMap;

public class UniversalWj {
    public ObjectMap<String, String> tipsMap = new ObjectMap<>();
}
