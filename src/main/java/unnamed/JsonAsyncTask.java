/*
 * Base AsyncTask that holds a JsonSource for subclasses and, in onPostExecute, reports completion
 * to an optional listener. The listener receives only the task, not the result.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class JsonAsyncTask extends AsyncTask {
    private TaskListener listener;
    protected final JsonSource jsonSource;
    public interface TaskListener {
        void onTaskFinished(JsonAsyncTask task);
    }
    public interface JsonSource {
        void fillJson(JSONObject json);
        JSONObject createJson();
    }
    public JsonAsyncTask(JsonSource jsonSource) {
        this.jsonSource = jsonSource;
    }
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }
    /**
     * The result string is ignored, and with no listener set, completion goes unreported.
     */
    protected void notifyListener(String result) {
        if (listener != null) {
            listener.onTaskFinished(this);
        }
    }
    public void executeOn(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }
    @Override
    protected void onPostExecute(Object result) {
        // Subclasses must return a String or null from doInBackground, or this cast throws.
        notifyListener((String) result);
    }
}
