package com.iab.omid.library.inmobi.walking;

/**
 * Stand-in for the tree walker of the OMID SDK copy bundled by InMobi (com.iab.omid.library.inmobi.walking.TreeWalker,
 * obfuscated names as the project calls them): start, pause, stop of the view walk; the stand-in walks nothing.
 */
public class lgy509 {
    private static final lgy509 instance = new lgy509();

    /** getInstance() */
    public static lgy509 f79() {
        return instance;
    }

    /** start() */
    public void lgy509() {
    }

    /** pause() */
    public void Q0C() {
    }

    /** stop() */
    public void kR52A() {
    }
}
