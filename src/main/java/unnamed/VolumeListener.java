/*
 * Receives the volume value that VolumeObserver computes, once for each change.
 */
package unnamed;

public interface VolumeListener {
    void setVolume(float volume);
}
