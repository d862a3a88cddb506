/*
 * Reads an input stream to its end and decodes it as a string in the given charset.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    // 读完并关闭流；charset 为空时按 UTF-8
    public static String readStream(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Raw bytes are buffered and decoded once at the end, so a multi-byte character split
            // across two 4096-byte reads still decodes correctly.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(TextUtils.isEmpty(charset) ? "UTF-8" : charset);
        } finally {
            // Runs even if reading or decoding throws, so the stream is always closed.
            in.close();
        }
    }
}
