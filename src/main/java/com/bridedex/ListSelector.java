/*
 * Tracks which entry of a named list is selected and tells its owning ActionQueue when that
 * changes. The selection can be set by name, looked up in nameIndices, or by an index into names.
 * Both paths update selectedIndex, previousIndex and selected together, then call
 * onSelectionChanged with the flag that was passed in.
 */
package com.bridedex;

import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.ObjectIntMap;

import unnamed.StringDecryptor;

public class ListSelector {
    /**
     * 所有展示对象的ID索引表
     */
    IntIntMap intIndices;
    /**
     * 所有展示对象的名称索引表
     */
    ObjectIntMap<String> nameIndices;
    /**
     * 展示对象的名称数组
     */
    String[] names;
    String defaultName;
    int maxIndex;
    int selectedIndex;
    int previousIndex = -1;
    String selected;
    /**
     * 对象主人
     */
    ActionQueue owner;

    ListSelector(ActionQueue owner, SelectorData setting, int count) {
        this.intIndices = setting.pageIndices;
        this.names = setting.names;
        this.nameIndices = setting.nameIndices;
        this.selectedIndex = -1;
        this.maxIndex = count;
        this.defaultName = setting.name;
        this.owner = owner;
        // Because selectedIndex starts at -1, a default index makes the owner's callback fire
        // during construction.
        if (setting.defaultIndex != -1)
            select(setting.defaultIndex);
    }

    public void select(String name) {
        setSelected(name, true);
    }

    public int indexOf(String name) {
        return nameIndices.get(name, -1);
    }

    public void select(int index) {
        setSelectedIndex(index, true);
    }

    public void setSelected(String name, boolean textOnly) {
        if (this.selected != null && this.selected.equals(name))
            return;

        int index = indexOf(name);
        // An unknown name is ignored silently, and the selection stays as it was.
        if (index == -1) {

            return;
        }
        previousIndex = selectedIndex;
        selectedIndex = index;
        selected = name;
        owner.onSelectionChanged(this, index, textOnly);
    }

    public String getSelected() {
        return this.selected;
    }

    public void setSelectedIndex(int index, boolean frameOnly) {
        if (selectedIndex == index)
            return;

        // Unlike the name path, a bad index throws: -1 or anything at or above names.length is
        // rejected.
        if (index == -1 || index >= names.length)
            throw new FuiException(StringDecryptor.decrypt("") + index);

        previousIndex = selectedIndex;
        selectedIndex = index;
        selected = names[index];
        owner.onSelectionChanged(this, index, frameOnly);
    }

    public int indexOf(int pageIndex) {
        // Maps a page index to a list index, or -1 if it is absent.
        return intIndices.get(pageIndex, -1);
    }
}
