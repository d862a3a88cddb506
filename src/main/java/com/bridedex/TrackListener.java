/*
 * Callback given a TweenAction track and its SceneNode when the track ends.
 */
package com.bridedex;

interface TrackListener {
    void onTrackEnd(TweenAction track, SceneNode target);
}
