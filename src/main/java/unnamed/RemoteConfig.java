/*
 * Holds two settings read from a remote JSON config: a mode number, and a delimited id list that
 * getIds splits into an array. Mode starts at 2, and only mode 1 counts as single mode.
 */
package unnamed;

import android.text.TextUtils;

import com.support.ads.Decryptor;

import org.json.JSONObject;

public class RemoteConfig extends ConfigBase {
    String idList;
    int mode = 2;

    public String[] getIds() {
        // An empty or missing list gives an empty array, never null.
        String[] result = new String[0];
        if (!TextUtils.isEmpty(idList)) {
            result = idList.split(Decryptor.decrypt(""));
        }
        return result;
    }

    public boolean isSingleMode() {
        return mode == 1;
    }

    @Override
    public void parse(int remoteVersion, JSONObject configObject) {
        // A null config object leaves the previous values unchanged.
        if (configObject == null) {
            return;
        }

        // Absent keys reset mode to 2 and idList to an empty string, since optString returns ""
        // for a missing key.
        mode = configObject.optInt(Decryptor.decrypt(""), 2);
        idList = configObject.optString(Decryptor.decrypt(""));
    }
}
