package unnamed;

/**
 * The cipher behind StringDecryptor. Hidden strings are left as they are: decrypt hands back its input.
 */
public final class StringCipher {
    public String decrypt(String encrypted, String key) {
        return encrypted;
    }
}
