/*
 * Holds a frame range, a looping flag, frame width and height, rotation and alpha. toString joins
 * only width, height, rotation and alpha, separated by decrypted strings.
 */
package com.bridedex;

import unnamed.StringDecryptor;

class ProgressState {
    int startFrame;
    int endFrame;
    public boolean looping = false;
    int frameWidth = 0;
    int frameHeight = 0;

    float rotation = 0.0F;
    float alpha = 0.0F;

    @Override
    public String toString() {
        return StringDecryptor.decrypt("")
                + frameWidth + StringDecryptor.decrypt("")
                + frameHeight + StringDecryptor.decrypt("")
                + rotation + StringDecryptor.decrypt("")
                + alpha;
    }
}
