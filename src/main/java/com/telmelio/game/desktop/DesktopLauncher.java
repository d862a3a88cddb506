/*
 * Starts the game in an LWJGL3 window, passes in the desktop ad callback, and keeps preferences in
 * an external file.
 */
package com.telmelio.game.desktop;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.telmelio.game.PinBallGame;

/**
 * 桌面启动
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("PinBall");
        // Width 540 and height 960 give a portrait window.
        config.setWindowedMode(540, 960);
        // 游戏的 Preferences 名是隐藏串 ""，LWJGL3 把 getPreferences("") 映射到这个路径本身，
        // 所以这里给一个文件路径（~/.prefs/PinBall），而不是目录
        config.setPreferencesConfig(".prefs/PinBall", Files.FileType.External);
        new Lwjgl3Application(new PinBallGame(new DesktopAdPointCallback()), config);
    }
}
