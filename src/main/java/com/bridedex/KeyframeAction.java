/*
 * Stores the frame count from KeyframeData; setFrame only records the frame number.
 */
package com.bridedex;

class KeyframeAction {
    int frameCount;
    int currentFrame;

    KeyframeAction(KeyframeData src) {
        frameCount = src.frameCount;
    }

    void setFrame(SceneNode target, SceneNode inputNode, int frame, boolean force) {
        currentFrame = frame;
    }
}
