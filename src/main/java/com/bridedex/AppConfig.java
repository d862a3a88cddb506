package com.bridedex;

/**
 * Button set-up of a button child: related controller page, title, sound.
 */
public class AppConfig {
    public int targetIndex = -1;
    public int targetNumber = -1;
    public String text;
    public String debugName;
    public float fontScale;
    public boolean clearText;
    public String sound;
}
