/*
 * Loads JSON objects from raw resources by name and keeps parsed results in a static cache. A
 * lookup first tries the plain name, then the name plus a decoded suffix whose content goes
 * through Decompressor before parsing. getVersion reads an integer from a loaded object and
 * memoizes it in a static field.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceJsonLoader {

    private static final String FALLBACK_SUFFIX = StringDecryptor.decrypt("");
    private static final String DEFAULT_NAME = StringDecryptor.decrypt("");
    private static final String VERSION_KEY = StringDecryptor.decrypt("");
    /**
     * Read without a lock and written under the class lock, so two threads missing the same name
     * may both load it and the later put wins.
     */
    private static Map<String, JSONObject> cache = new ConcurrentHashMap<>(20);
    private static int cachedVersion = 0;

    public static JSONObject loadJson(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        
        JSONObject data = cache.get(name);
        
        if (data != null) {
            return data;
        }

        // Serializes resource reads; the cache is not checked again inside, so a waiting thread
        // reloads a name another thread just cached.
        synchronized (ResourceJsonLoader.class) {
        	boolean needDecompression = false;
        	
        	// A result of 0 means no resource was found under that name.
        	int resourceId = findRawResource(context, name);
        	
        	// Fall back to the suffixed resource, which needs decoding
        	if (resourceId == 0) {
        		needDecompression = true;
        		resourceId = findRawResource(context, name + FALLBACK_SUFFIX);
        	}

        	if (resourceId != 0) {
	            try {
	                Resources resource = context.getResources();
	                String result = StreamUtils.readStream(resource.openRawResource(resourceId), "");
	                
	                // Empty content returns null and caches nothing, so the next call reads the
	                // resource again.
	                if (TextUtils.isEmpty(result)) {
	                    return null;
	                }
	                
	                if (needDecompression) {
	                	result = Decompressor.decompress(result);
	                }
	                
	                data = new JSONObject(result);
	                cache.put(name, data);
	                return data;
	            } catch (IOException e) {
	                e.printStackTrace();
	            } catch (JSONException e) {
					e.printStackTrace();
				}
            }
        }


        return null;
    }

    private static int findRawResource(Context context, String name) {
        return ResourceLocator.find(context, name, 10);
    }

    public static JSONObject loadDefaultJson(Context context) {
        return loadJson(context, DEFAULT_NAME);
    }

    public static int getDefaultVersion(Context context) {
        return getVersion(context, DEFAULT_NAME);
    }

    public static int getVersion(Context context, String name) {
        // Once a nonzero version is stored it is returned for any name; a zero result is stored
        // too but does not stop the next call from looking again.
        if (cachedVersion != 0) {
            return cachedVersion;
        }
        
        JSONObject jData = loadJson(context, name);
        int version = 0;
        
        if (jData != null) {
        	// optInt gives 0 when the key is missing or not numeric.
        	version = jData.optInt(VERSION_KEY);
        }
        
        cachedVersion = version;
        if (version != 0) {
            return version;
        }
        
        return version;
    }
}
