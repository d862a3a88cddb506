/*
 * Reads a user id, keyed string and int values with defaults, and an enabled flag.
 */
package unnamed;

public interface PreferenceStore {
    
    String getUserId();
    
    String getString(String key, String defaultValue);
    
    int getInt(String key, int defaultValue);
    
    boolean isEnabled();
    
}
