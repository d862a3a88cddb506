package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Builds the event script in the background and hands it to every listed
 * ad session once the task completes.
 */
public class IronSourceVerificationTask extends IronSourceTaskBase {
    public IronSourceVerificationTask(AdSessionSetup.SessionConfig config, HashSet<String> adSessions, JSONObject msg, long adSessionKey) {
        super(config, adSessions, msg, adSessionKey);
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return getEventJs(objects);
    }

    @Override
    protected void handleResult(String js) {

        // inject the javascript into every session listed for this event
        IronSourceSessionRegistry registry = IronSourceSessionRegistry.getInstance();
        if (registry != null) {
            for (com.iab.omid.library.ironsrc.adsession.Lw046 session : registry.getSessions()) {
                if (adSessions.contains(session.m93mU())) {
                    session.a551().kR52A(js, adSessionKey);
                }
            }

        }

        super.handleResult(js);
    }


    protected String getEventJs(Object... objects) {
        return msg.toString();
    }

    @Override
    protected void onPostExecute(Object js) {
        handleResult((String) js);
    }
}
