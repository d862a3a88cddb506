/*
 * Background task that asks its JsonSource to fill JSON with a null argument and always yields a
 * null result.
 */
package unnamed;

public class ReportAsyncTask extends JsonAsyncTask {
    public ReportAsyncTask(JsonSource callback) {
        super(callback);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return executeTask(objects);
    }

    protected String executeTask(Object... objects) {
        jsonSource.fillJson(null);
        return null;
    }
}
