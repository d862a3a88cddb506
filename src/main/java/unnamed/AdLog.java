/*
 * Static logging helpers that join their string arguments and pass them, under one fixed decoded
 * tag, to Logger2 at warn, info, verbose or debug level. They do nothing while Logger2 reports
 * that logging is disabled.
 */
package unnamed;

import com.support.ads.StringDecoder;

public class AdLog {
    public static void logWarn(String... args) {
        if (Logger2.isEnabled()) {
            Logger2.warn(StringDecoder.decode("BRYcMSAg"), concat(args).toString());
        }
    }

    public static void logInfo(String... args) {
        if (Logger2.isEnabled()) {
            Logger2.info(StringDecoder.decode("BRYcMSAg"), concat(args).toString());
        }
    }

    public static void logVerbose(String... args) {
        if (Logger2.isEnabled()) {
            Logger2.verbose(StringDecoder.decode("BRYcMSAg"), concat(args).toString());
        }
    }

    public static void logDebug(String... args) {
        if (Logger2.isEnabled()) {
            Logger2.debug(StringDecoder.decode("BRYcMSAg"), concat(args).toString());
        }
    }

    /**
     * Arguments are appended back to back with no separator, so ("a", "b") becomes "ab"; a null
     * element is appended by StringBuilder as the text "null".
     */
    private static StringBuilder concat(String... args) {
        StringBuilder builder = new StringBuilder();
        for (String arg : args) {
            builder.append(arg);
        }

        return builder;
    }
}
