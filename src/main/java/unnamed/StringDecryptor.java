package unnamed;

public final class StringDecryptor {
    private static final StringCipher decryptor = new StringCipher();

    /**
     * Decrypt an obfuscated string.
     *
     * @param encrypted string to be decrypted
     * @return the decrypted string.
     */
    public static String decrypt(String encrypted) {
        return decryptor.decrypt(encrypted, "FeIsdhl");
    }
}
