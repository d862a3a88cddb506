package com.bridedex;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Extension data of a component: its controllers, its transitions by name and the shapes of a level node.
 */
public class LevelData {
    public SelectorData[] controllers = new SelectorData[0];
    ObjectMap<String, TimelineData> transitions = new ObjectMap<String, TimelineData>();
    public TileRect[] items;
    public TileRect[] obstacles;

    /**
     * Button set-up: mode (0 plain, 1 grayed/shader, 2 press scale), kind
     * (0 common, 1 check, 2 radio), click sound and pressed scale.
     */
    public static class Config {
        public int mode;
        public int kind;
        public String sound;
        public float target;
    }
}
