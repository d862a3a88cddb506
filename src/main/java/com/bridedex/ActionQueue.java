package com.bridedex;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.zaldarel.tween.Tweens;

/**
 * Controllers and transitions of a component node: named selectors whose page can be read and set
 * by name or index; listeners hear every page change. Transitions play by name.
 */
public class ActionQueue {
    final SceneNode owner;
    final Array<ListSelector> selectors = new Array<ListSelector>(true, 4, ListSelector.class);
    final ObjectMap<String, ListSelector> selectorsByName = new ObjectMap<String, ListSelector>();
    final ObjectMap<String, ActionTimeline> transitions = new ObjectMap<String, ActionTimeline>();
    public Array<Listener> listeners = new Array<Listener>(true, 4, Listener.class);
    /** Told when the owner's size changes. */
    public NodeListener listener;
    /** Page index that drives a kind of gear of the owner. */
    public GearLookup dispatcher;

    public ActionQueue(SceneNode owner) {
        this.owner = owner;
    }

    void setup(LevelData data, ComponentData component) {
        for (SelectorData sd : data.controllers) {
            ListSelector selector = new ListSelector(this, sd, sd.names.length);
            selectors.add(selector);
            selectorsByName.put(sd.name, selector);
        }
        for (ObjectMap.Entry<String, TimelineData> e : data.transitions) {
            ActionTimeline timeline = new ActionTimeline();
            timeline.target = owner;
            timeline.load(e.value);
            transitions.put(e.key, timeline);
        }
    }

    /** Name of the selected page of a controller. */
    public String get(String ctrl) {
        return selectorsByName.get(ctrl).getSelected();
    }

    public String getValue(String ctrl) {
        return get(ctrl);
    }

    public String getPage(String ctrl) {
        return get(ctrl);
    }

    public String getProperty(String ctrl) {
        return get(ctrl);
    }

    /** Selects a page of a controller by name. */
    public void set(String ctrl, String page) {
        selectorsByName.get(ctrl).select(page);
    }

    public void put(String ctrl, String page) {
        set(ctrl, page);
    }

    public void setText(String ctrl, String page) {
        set(ctrl, page);
    }

    public void setAttribute(String ctrl, String page) {
        set(ctrl, page);
    }

    public void logEvent(String ctrl, String page) {
        set(ctrl, page);
    }

    public void setSpawnPoint(String ctrl, String page) {
        set(ctrl, page);
    }

    public void setPage(String ctrl, String page) {
        set(ctrl, page);
    }

    public void setProperty(String ctrl, String page) {
        set(ctrl, page);
    }

    public void track(String ctrl, String page) {
        set(ctrl, page);
    }

    public void play(String ctrl, String page) {
        set(ctrl, page);
    }

    /** Selects the page with id pageId of the controller at index ctrl. */
    public void set(int ctrl, int pageId) {
        ListSelector selector = selectors.get(ctrl);
        selector.select(selector.indexOf(pageId));
    }

    /** Selects a page of a controller by page index. */
    public void set(String ctrl, int index) {
        selectorsByName.get(ctrl).select(index);
    }

    public void setAction(String ctrl, int index) {
        set(ctrl, index);
    }

    public void logCount(String ctrl, int index) {
        set(ctrl, index);
    }

    /**
     * Plays a transition of the component after delay, times times (0 or 1 once, -1 without end);
     * an unknown name plays nothing.
     */
    public void play(String transition, float delay, int times) {
        ActionTimeline timeline = transitions.get(transition);
        if (timeline != null) {
            float end = 0;
            for (TweenAction track : timeline.tracks) end = Math.max(end, (float) track.endTime);
            owner.addTween(Tweens.sequence(Tweens.delay(delay), Tweens.value(end, 0, end, time -> {
                if (time == 0 || timeline.state == -1) timeline.start();
                timeline.update((track, target) -> { }, time);
            }).setRepeat(times)));
        }
    }

    public void queue(String transition, float delay, int times) {
        play(transition, delay, times);
    }

    public void animateProperty(String transition, float delay, int times) {
        play(transition, delay, times);
    }

    public void play(String transition) {
        play(transition, 0f, 1);
    }

    void onSelectionChanged(ListSelector selector, int index, boolean notify) {
        if (!notify) return;
        int ctrlIndex = selectors.indexOf(selector, true);
        int pageId = selector.intIndices.findKey(index, -1);
        for (int i = 0; i < listeners.size; i++) {
            listeners.items[i].onChanged(this, selector.defaultName, ctrlIndex, index, pageId, selector.previousIndex);
        }
    }

    public Listener addListener(Listener l) {
        listeners.add(l);
        return l;
    }

    public void removeListener(Listener l) {
        listeners.removeValue(l, true);
    }

    public void clear() {
        listeners.clear();
        selectors.clear();
        selectorsByName.clear();
    }

    public interface Listener {
        void onChanged(ActionQueue source, String ctrl, int ctrlIndex, int index, int pageId, int previous);
    }

    public interface NodeListener {
        void onNodeChanged(SceneNode node);
    }

    public interface GearLookup {
        int lookup(GearType type);
    }
}
