package unnamed;

import android.view.View;

import org.json.JSONObject;

/**
 * Contract for objects that describe a {@link View} as JSON.
 */
public interface ViewDataCollector {

    /**
     * Returns a JSON description of a single {@link View}.
     *
     * @param view the view to describe
     * @return a JSON representation of the view
     */
    JSONObject collectData(View view);

    /**
     * Scans a {@link View}, reporting to the given listener.
     *
     * @param root     the view to scan
     * @param out      the JSON object used by the scan
     * @param listener the listener to report to
     * @param transmit an implementation-specific flag
     */
    void scanView(View root, JSONObject out, ViewScanListener listener, boolean transmit);

    /**
     * Callback interface for receiving notifications as views are scanned.
     */
    interface ViewScanListener {

        /**
         * Called for a scanned view.
         *
         * @param view      the view that was processed
         * @param collector the collector responsible for processing this view
         * @param data      the JSON data for the view
         */
        void onViewScanned(View view, ViewDataCollector collector, JSONObject data);
    }
}
