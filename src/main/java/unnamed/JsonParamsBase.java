/*
 * Converts a Date to epoch milliseconds; a null date throws.
 */
package unnamed;

import java.util.Date;

public class JsonParamsBase {
    public static long toMillis(Date date) {
        return date.getTime();
    }
}
