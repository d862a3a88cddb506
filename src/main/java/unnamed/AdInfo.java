/*
 * Holds one ad load result: its source, status, load time and JSON payload, kept both as text and
 * as a parsed object. toJson parses the text lazily and caches the object, and setJsonText drops
 * that cache so the next toJson call parses the new text.
 */
package unnamed;

import android.text.TextUtils;

import com.android.WDFKy.WDFKy.WDFKy;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo {
    private int status;
    private WDFKy source;
    private String jsonText;
    private JSONObject json;
    /**
     * Both constructors start this at -1, and it keeps that value until setLoadedAt is called.
     */
    private long loadedAt;

    AdInfo() {
        this.status = 0;
        this.source = WDFKy.WDFKy;
        this.loadedAt = -1L;
    }

    AdInfo(WDFKy source, JSONObject json) {
        this.status = 0;
        this.source = WDFKy.WDFKy;
        this.loadedAt = -1L;
        // Replaces the default source set just above; json must not be null, because toString is
        // called on it.
        this.source = source;
        this.json = json;
        this.jsonText = json.toString();
        System.currentTimeMillis();
    }

    int getStatus() {
        return this.status;
    }

    public String getJsonText() {
        return this.jsonText;
    }

    public WDFKy getSource() {
        return this.source;
    }

    int getSourceId() {
        return this.source.WDFKy();
    }

    long getLoadedAt() {
        return this.loadedAt;
    }

    public void setSource(int sourceId) {
        this.source = WDFKy.WDFKy(sourceId);
    }

    void setLoadedAt(long loadedAt) {
        this.loadedAt = loadedAt;
    }

    /**
     * Returns the cached object if there is one, otherwise parses jsonText and caches the result;
     * for null or empty text, or a parse failure, it returns a new empty object that is not
     * cached, so a later call tries parsing again.
     */
    public JSONObject toJson() {
        if (this.json != null) {
            return this.json;
        } else {
            if (!TextUtils.isEmpty(this.jsonText)) {
                try {
                    this.json = new JSONObject(this.jsonText);
                    return this.json;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return new JSONObject();
        }
    }

    void setStatus(int status) {
        this.status = status;
    }

    void setExpiry(long currentTimeMillis) {
    }

    public void setJsonText(String jsonText) {
        this.jsonText = jsonText;
        // Dropping the parsed object keeps toJson from returning data for the old text.
        this.json = null;
    }
}
