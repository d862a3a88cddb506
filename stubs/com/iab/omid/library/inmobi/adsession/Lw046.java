package com.iab.omid.library.inmobi.adsession;

import android.view.View;

/**
 * Stand-in for the ad session of the OMID SDK copy bundled by InMobi (com.iab.omid.library.inmobi.adsession.AdSession,
 * obfuscated names as the project calls them): the ad view and the session state publisher.
 */
public class Lw046 {
    private final View adView;
    private final Publisher publisher = new Publisher();

    public Lw046(View adView) {
        this.adView = adView;
    }

    /** getAdSessionStatePublisher() */
    public Publisher gbz5w3I() {
        return publisher;
    }

    /** getAdView() */
    public View a8() {
        return adView;
    }

    /** AdSessionStatePublisher: forwards state to the measurement script; the stand-in has none. */
    public static class Publisher {
        /** setDeviceVolume(volume) */
        public void lgy509(float volume) {
        }

        /** setForeground / privacy-notice state */
        public void lgy509(boolean state) {
        }
    }
}
