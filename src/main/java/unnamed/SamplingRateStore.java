/*
 * Keeps two integers in the host's shared preferences. One is a random value in 1..100, generated
 * once and then cached. The other is written by setCount and read back by getTotal, and the
 * listener is notified when it changes.
 */
package unnamed;

import java.util.Random;

public class SamplingRateStore implements Counter {
    AnalyticsHost host;
    int cachedRate = -1;
    int storedRate = -1;
    public SamplingRateStore(AnalyticsHost host) {
        this.host = host;
    }
    @Override
    public int getTotal() {
        // A positive cached value returns at once. Otherwise the cache is refreshed from prefs,
        // and the returned value is read from prefs with -1 when absent.
        if (storedRate > 0) {
            return storedRate;
        } else {
            storedRate = host.getPrefs().getInt(StringDecryptor.decrypt(""), storedRate);
            return host.getPrefs().getInt(StringDecryptor.decrypt(""), -1);
        }
    }
    @Override
    public int getCount() {
        // Values outside 1..100 count as unset and are reloaded or replaced by a new random value.
        // commit writes synchronously, so the new value is persisted before returning.
        if (cachedRate > 100 || cachedRate <= 0) {
            cachedRate = host.getPrefs().getInt(StringDecryptor.decrypt(""), -1);
            if (cachedRate > 100 || cachedRate <= 0) {
                cachedRate = new Random().nextInt(100) + 1;
                host.getPrefs().edit().putInt(StringDecryptor.decrypt(""), cachedRate).commit();
            }
        }
        return cachedRate;
    }
    @Override
    public void setCount(int newRate) {
        // The old value is read before overwriting so that onRateChanged fires only on a real
        // change and only when a listener exists.
        int oldRate = getTotal();
        host.getPrefs().edit().putInt(StringDecryptor.decrypt(""), newRate).apply();
        storedRate = newRate;
        SessionListener listener = host.getSessionListener();
        if (oldRate != newRate && listener != null) {
            listener.onRateChanged();
        }
    }
}
