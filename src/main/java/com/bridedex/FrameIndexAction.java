/*
 * Keyframe action that sets a node's color from a per-frame table of ints. Every frame starts as
 * the first keyframe value or, when there is none, the widget's current color. Listed keyframes
 * then overwrite their own frames, skipping index -1 and any index past frameCount. setFrame
 * records the frame and applies its value.
 */
package com.bridedex;

class FrameIndexAction extends KeyframeAction {
    int[] frames;

    FrameIndexAction(KeyframeData src, SceneNode widget) {
        super(src);
        frames = new int[frameCount];

        if (src.firstValue != null) {//有第0帧
            int value = ((KeyframeData.IntValue) src.firstValue).value;
            for (int i = 0; i < frames.length; i++)
                frames[i] = value;
        } else {
            for (int i = 0; i < frames.length; i++)
                frames[i] = widget.getColor();
        }

        if (src.values != null) {
            int index;
            for (int i = 0; i < src.frameIndices.length; i++) {
                index = src.frameIndices[i];
                if (index < frames.length && index != -1)
                    frames[index] = ((KeyframeData.IntValue) src.values[i]).value;
            }
        }
    }

    @Override
    void setFrame(SceneNode target, SceneNode inputNode, int frame, boolean force) {
        currentFrame = frame;
        target.setColor(frames[frame]);
    }
}
