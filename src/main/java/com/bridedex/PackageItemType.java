/*
 * Seven item kinds; their declaration order fixes each ordinal.
 */
package com.bridedex;

public enum PackageItemType {
    Component, Image, MovieClip, Sound, Font, Atlas, Misc
}
