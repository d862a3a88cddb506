/*
 * Hashes a byte array with a MessageDigest whose algorithm name comes from StringDecryptor, and
 * returns the result as lowercase hex. hexDigest is the only public entry point: it resolves the
 * algorithm, digests the data, then encodes the bytes through the private helpers. An unavailable
 * algorithm is rethrown as an IllegalStateException.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HexDigests {
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String hexDigestString(String algorithm, byte[] data) {
        char[] chars = hexDigestChars(algorithm, data);
        return new String(chars);
    }

    public static String hexDigest(byte[] data) {
        return hexDigestString(StringDecryptor.decrypt(""), data);
    }

    private static char[] hexDigestChars(String algorithm, byte[] data) {
        return toHexChars(digest(algorithm, data));
    }

    private static MessageDigest getDigestInstance(String digestAlgorithm) {
        try {
            return MessageDigest.getInstance(digestAlgorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(StringDecryptor.decrypt("") + digestAlgorithm + StringDecryptor.decrypt(""), e);
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        MessageDigest digester = getDigestInstance(algorithm);
        return digester.digest(data);
    }

    // Encodes the first 16 bytes of the digest as 32 lowercase hex characters.
    private static char[] toHexChars(byte[] digest) {
        // The digest must be at least 16 bytes long, or the loop reads past its end and throws.
        char[] result = new char[32];

        for(int index = 0; index < 32; index += 2) {
            byte b = digest[index / 2];
            // For byte -89 (0xA7), promotion to int sign-extends it, so b >>> 4 gives 0x0FFFFFFA
            // and & 15 keeps 10, which writes 'a'; b & 15 then gives 7. Without the mask the index
            // would be far out of range.
            result[index] = HEX_DIGITS[b >>> 4 & 15];
            result[index + 1] = HEX_DIGITS[b & 15];
        }

        return result;
    }
}
