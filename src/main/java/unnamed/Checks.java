/*
 * notNull throws IllegalArgumentException with the given message when value is null, and otherwise
 * returns without effect.
 */
package unnamed;

/**
 * Argument checks.
 */
public class Checks {
    public static void notNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
