package com.bridedex;

/**
 * Node properties a controller page can switch.
 */
public enum GearType {
    Display, XY, Size, Look, Color, Animation, Text, Icon
}
