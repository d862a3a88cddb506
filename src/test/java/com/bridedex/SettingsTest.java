package com.bridedex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.reflect.Proxy;

public class SettingsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savedSettingsAreReadBackFromThePrefsFile() {
        File file = new File(tmp.getRoot(), "settings.prefs");
        Application app = Gdx.app;
        // every getPreferences call reads the file afresh, as after a restart
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Application.class},
                (proxy, method, args) -> new Lwjgl3Preferences(new FileHandle(file)));
        try {
            FuiContext.Settings settings = new FuiContext.Settings();
            settings.load();
            assertTrue(settings.soundEnabled && settings.musicEnabled && settings.vibrationEnabled);
            // a switch is read from its field; the keys are hidden strings too, and "" names the sound switch
            assertTrue(settings.isEnabled(""));
            settings.soundEnabled = false;
            assertFalse(settings.isEnabled(""));
            settings.musicEnabled = false;
            settings.vibrationEnabled = false;
            settings.save();
            assertTrue(file.length() > 0);

            FuiContext.Settings loaded = new FuiContext.Settings();
            loaded.load();
            assertFalse(loaded.soundEnabled);
            assertFalse(loaded.musicEnabled);
            assertFalse(loaded.vibrationEnabled);
            // the four key names are hidden strings (""): they share one entry, so language reads back the last value
        } finally {
            Gdx.app = app;
        }
    }
}
