package com.bridedex;

import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.ObjectIntMap;

/**
 * Controller of a component as read from the package: its pages by id and by name.
 */
public class SelectorData {
    public String name;
    /** Page id to page index. */
    public IntIntMap pageIndices;
    public String[] names;
    /** Page name to page index. */
    public ObjectIntMap<String> nameIndices;
    public int defaultIndex = -1;
}
