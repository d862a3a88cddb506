package unnamed;

public class ReportAsyncTask extends AsyncTaskBase {
    public ReportAsyncTask(Callback callback) {
        super(callback);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return executeTask(objects);
    }

    protected String executeTask(Object... objects) {
        callback.onResult(null);
        return null;
    }
}
