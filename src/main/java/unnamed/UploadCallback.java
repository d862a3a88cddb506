/*
 * Reports whether a batch of AdInfo events was uploaded, and carries a message when it was not.
 */
package unnamed;

import java.util.List;

public interface UploadCallback {
    void onSuccess(List<AdInfo> events);

    void onError(List<AdInfo> events, String message);
}
