package com.bridedex;

import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Nodes that take part in a per-frame pass: update() calls act(dt)
 * (the per-frame hook) on every registered node that is shown.
 */
public class Timeline {
    private final SnapshotArray<NodeEvent> events = new SnapshotArray<NodeEvent>(true, 16, NodeEvent.class);

    public void addEvent(NodeEvent event) {
        event.free = false;
        events.add(event);
    }

    public void removeEvent(NodeEvent event) {
        event.free = true;
        events.removeValue(event, true);
    }

    public void update(float dt) {
        NodeEvent[] items = events.begin();
        for (int i = 0, n = events.size; i < n; i++) {
            NodeEvent e = items[i];
            if (!e.free && !e.node.disposed && e.node.isActiveInHierarchy()) {
                e.node.act(dt);
            }
        }
        events.end();
    }

    /** Lets every registered node resolve its text again (language change). */
    public void clear() {
        NodeEvent[] items = events.begin();
        for (int i = 0, n = events.size; i < n; i++) {
            items[i].node.handleFocus(null, false);
        }
        events.end();
    }
}
