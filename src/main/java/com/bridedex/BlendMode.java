package com.bridedex;

/**
 * GL blend factors of a node.
 */
public class BlendMode {
    public int source;
    public int dest;
}
