/*
 * Checks that a selector's page can be chosen by name, by index, or by page id, and that listeners
 * hear only real changes. The test builds one SelectorData with three named pages and ids 10 to
 * 12. It sets that selector up as controller 0 of a bare ActionQueue and records each change in a
 * string.
 */
package com.bridedex;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.ObjectIntMap;

import org.junit.Test;

public class ListSelectorTest {

    @Test
    public void selectingAPageByNameOrIdNotifiesTheListeners() {
        SelectorData data = new SelectorData();
        data.name = "state";
        data.names = new String[]{"off", "on", "busy"};
        data.nameIndices = new ObjectIntMap<>();
        data.pageIndices = new IntIntMap();
        // Page i gets the name names[i] and the id 10 + i, so "on" is index 1 with id 11.
        for (int i = 0; i < data.names.length; i++) {
            data.nameIndices.put(data.names[i], i);
            data.pageIndices.put(10 + i, i);
        }
        data.defaultIndex = 0;
        LevelData level = new LevelData();
        level.controllers = new SelectorData[]{data};
        // The level's only controller is this selector, so controller index 0 is "state".
        ActionQueue queue = new ActionQueue(new SceneNode());
        queue.setup(level, new ComponentData());
        StringBuilder log = new StringBuilder();
        // Each change logs name, controller index, ':', previous index, '>', new index, '/', page
        // id and ';'. For example, moving from "off" to "busy" logs state0:0>2/12;.
        queue.addListener((source, ctrl, ctrlIndex, index, pageId, previous) ->
                log.append(ctrl).append(ctrlIndex).append(':').append(previous).append('>').append(index).append('/').append(pageId).append(';'));

        assertEquals("off", queue.get("state"));
        queue.set("state", "busy");
        // Selecting the page that is already current logs nothing, so the expected log holds three
        // entries for four calls.
        queue.set("state", "busy");
        // Controller 0 is set by page id: id 11 maps to index 1, so the log shows 2>1/11.
        queue.set(0, 11);
        // An int with a name selects by index, so 0 goes back to "off" with page id 10.
        queue.set("state", 0);
        assertEquals("off", queue.getPage("state"));
        assertEquals("state0:0>2/12;state0:2>1/11;state0:1>0/10;", log.toString());
    }
}
