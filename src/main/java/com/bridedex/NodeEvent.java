package com.bridedex;

/**
 * Registration of a node in a {@link Timeline}; free once it was removed.
 */
public class NodeEvent {
    public SceneNode node;
    public boolean free;
    public Object target;
    public Object payload;
}
