/*
 * Decodes the Base64 text with default flags and then reads the GZIP stream as UTF-8. Bad Base64
 * throws IllegalArgumentException, and bad GZIP data throws IOException.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Base64 + GZIP 压缩的文本解压
 */
public class Decompressor {
    public static String decompress(String text) throws IOException {
        byte[] data = Base64.decode(text, Base64.DEFAULT);
        return StreamUtils.readStream(new GZIPInputStream(new ByteArrayInputStream(data)), "UTF-8");
    }
}
