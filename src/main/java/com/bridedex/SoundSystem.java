/*
 * Plays sound effects and looping music from assets already loaded in the context. The sound and
 * music flags in the settings gate playback, and the setters save those flags. A Scheduler holds
 * delayed repeats of an effect and must be advanced by update(delta) every frame; stopAll clears
 * it and stops the current music. One music track is held at a time, and the stored volume is
 * applied each time a new track starts.
 */
package com.bridedex;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/** Plays the sounds and music that the context's AssetLoader has loaded, following the sound/music settings. */
public class SoundSystem {
    private final FuiContext context;
    private final Scheduler repeats = new Scheduler();
    private Music music;
    private float volume = 1;

    public SoundSystem(FuiContext context) {
        this.context = context;
    }

    public void update(float delta) {
        repeats.update(delta);
    }

    public void stopAll() {
        repeats.clear();
        if (music != null) {
            music.stop();
            music = null;
        }
    }

    public void play(String name) {
        playEffect(name, 1, 1);
    }

    public void playSound(String name) {
        play(name);
    }

    // sounds of groups not loaded stay silent
    public void playEffect(String name, float volume, float pitch) {
        String path = context.assets.soundFolder + name;
        if (context.settings.soundEnabled && context.assets.isLoaded(path, Sound.class)) {
            context.assets.get(path, Sound.class).play(volume, pitch, 0);
        }
    }

    public void playRepeated(String name, float interval, int times) {
        // Schedules plays at 0, interval, 2 × interval and so on; interval 0.5 with times 3 fires
        // at 0, 0.5 and 1.0, and each play checks the sound flag when it fires.
        for (int i = 0; i < times; i++) repeats.schedule(i * interval, () -> play(name));
    }

    public void playMusic(String name) {
        stopAll();
        if (context.assets.isLoaded(name, Music.class)) {
            music = context.assets.get(name, Music.class);
            music.setLooping(true);
            music.setVolume(volume);
            // The track is still prepared when music is off, so setMusicOn(true) can start it
            // later.
            if (context.settings.musicEnabled) music.play();
        }
    }

    /** Music volume (lowered while a jingle plays). */
    public void setVolume(float volume) {
        this.volume = volume;
        if (music != null) music.setVolume(volume);
    }

    public boolean isSoundOn() {
        return context.settings.soundEnabled;
    }

    public void setSoundOn(boolean on) {
        context.settings.soundEnabled = on;
        context.settings.save();
    }

    public boolean isMusicOn() {
        return context.settings.musicEnabled;
    }

    public void setMusicOn(boolean on) {
        context.settings.musicEnabled = on;
        context.settings.save();
        if (music != null) {
            if (on) music.play();
            else music.pause();
        }
    }
}
