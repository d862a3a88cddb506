/*
 * fastjson deserializer that converts a parsed value into java.sql.Date, trying a Date, a number,
 * an ISO-8601 string, the parser's date format and finally a numeric string, and throwing a
 * JSONException for any other type. The static instance is a shared singleton.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.deserializer.AbstractDateDeserializer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;

public class SqlDateDeserializer extends AbstractDateDeserializer implements ObjectDeserializer {

    public final static SqlDateDeserializer instance = new SqlDateDeserializer();

    @Override
    protected <T> T cast(com.alibaba.fastjson.parser.DefaultJSONParser parser, Type clazz, Object fieldName, Object value) {
        if (value == null) {
            return null;
        }

        // Copies only the millisecond time, so a java.util.Date subclass becomes a plain
        // java.sql.Date.
        if (value instanceof java.util.Date) {
            return (T)new java.sql.Date(((java.util.Date) value).getTime());
        }
        
        if (value instanceof Number) {
            return (T)(new java.sql.Date(((Number) value).longValue()));
        }

        if (value instanceof String) {
            String strVal = (String) value;

            // An empty string maps to null, just like a null value.
            if (strVal.length() == 0) {
                return null;
            }

            com.alibaba.fastjson.parser.JSONScanner scanner = new com.alibaba.fastjson.parser.JSONScanner(((String) value));

            try {
                // The scanner is closed in finally on every path, including the parse failures
                // below.
                if (scanner.scanISO8601DateIfMatch()) {
                    long longValue = scanner.getCalendar()
                                     .getTimeInMillis();
                    return (T)(new java.sql.Date(longValue));
                }
                
                // A ParseException falls through to the numeric attempt instead of failing.
                DateFormat dateFormat = parser.getDateFormat();
                try {
                    java.util.Date date = dateFormat.parse((String) value);
                    return (T)(new java.sql.Date(date.getTime()));
                } catch (ParseException e) {
                    // skip
                }
                
                // Last resort treats the string as epoch milliseconds, e.g. "123" gives a date 123
                // ms after the epoch; a non-numeric string throws NumberFormatException.
                long longValue = Long.parseLong((String) value);
                return (T)(new java.sql.Date(longValue));
            } finally {
                scanner.close();
            }
        }

        throw new JSONException(StringDecryptor.decrypt("") + value);
    }

    @Override
    public int getFastMatchToken() {
        return 2;
    }
}
