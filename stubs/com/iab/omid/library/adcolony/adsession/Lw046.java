package com.iab.omid.library.adcolony.adsession;

/**
 * Stand-in for the ad session of the OMID SDK copy bundled by AdColony (com.iab.omid.library.adcolony.adsession.AdSession,
 * obfuscated names as the project calls them): its id and the session state publisher.
 */
public class Lw046 {
    private final String adSessionId;
    private final Publisher publisher = new Publisher();

    public Lw046(String adSessionId) {
        this.adSessionId = adSessionId;
    }

    /** getAdSessionId() */
    public String kR52A() {
        return adSessionId;
    }

    /** getAdSessionStatePublisher() */
    public Publisher gbz5w3I() {
        return publisher;
    }

    /** AdSessionStatePublisher: forwards state to the measurement script; the stand-in has none. */
    public static class Publisher {
        /** setForeground / screen state */
        public void lgy509(boolean state) {
        }

        /** injectVerificationScript(js, timestamp) */
        public void kR52A(String js, long timestamp) {
        }
    }
}
