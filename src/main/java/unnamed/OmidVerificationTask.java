package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Builds the event script in the background and hands it to every listed
 * ad session once the task completes.
 */
public class OmidVerificationTask extends BaseTrackingEvent {
    public OmidVerificationTask(JsonAsyncTask.JsonSource jsonSource, HashSet<String> adSessions, JSONObject msg, long adSessionKey) {
        super(jsonSource, adSessions, msg, adSessionKey);
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return getEventJs(objects);
    }

    @Override
    protected void notifyListener(String js) {

        // inject the javascript into every session listed for this event
        SessionRegistry registry = SessionRegistry.getInstance();
        if (registry != null) {
            for (com.iab.omid.library.adcolony.adsession.Lw046 session : registry.getSessions()) {
                if (eventNames.contains(session.kR52A())) {
                    session.gbz5w3I().kR52A(js, timestamp);
                }
            }

        }

        super.notifyListener(js);
    }


    protected String getEventJs(Object... objects) {
        return payload.toString();
    }

    @Override
    protected void onPostExecute(Object js) {
        notifyListener((String) js);
    }
}
