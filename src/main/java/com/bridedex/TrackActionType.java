/*
 * Enumerates the ten kinds of track a TimelineData can hold.
 */
package com.bridedex;

enum TrackActionType {
    XY, Skew, Scale, Rotation, Size, Alpha, Color, Visible, Transition, Shake
}
