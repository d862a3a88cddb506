package com.bridedex;

/**
 * Largest size a node may take (0 = no limit).
 */
public class SizeLimit {
    public float maxWidth;
    public float maxHeight;
}
