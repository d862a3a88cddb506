package com.iab.omid.library.ironsrc.adsession;

/**
 * Stand-in for the ad session of the OMID SDK copy bundled by IronSource (com.iab.omid.library.ironsrc.adsession.AdSession,
 * obfuscated names as the project calls them): its id and the session state publisher.
 */
public class Lw046 {
    private final String adSessionId;
    private final Publisher publisher = new Publisher();

    public Lw046(String adSessionId) {
        this.adSessionId = adSessionId;
    }

    /** getAdSessionId() */
    public String m93mU() {
        return adSessionId;
    }

    /** getAdSessionStatePublisher() */
    public Publisher a551() {
        return publisher;
    }

    /** AdSessionStatePublisher: forwards state to the measurement script; the stand-in has none. */
    public static class Publisher {
        /** injectVerificationScript(js, timestamp) */
        public void kR52A(String js, long timestamp) {
        }
    }
}
