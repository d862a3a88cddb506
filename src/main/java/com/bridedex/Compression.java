/*
 * Inflates zlib-wrapped deflate bytes fully into memory, rethrowing any IOException, such as
 * corrupt input, as an unchecked GdxRuntimeException.
 */
package com.bridedex;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

public class Compression {

    /** Inflates zlib (deflate) data. */
    public static byte[] inflate(byte[] data) {
        try {
            return StreamUtils.copyStreamToByteArray(new InflaterInputStream(new ByteArrayInputStream(data)));
        } catch (IOException e) {
            throw new GdxRuntimeException(e);
        }
    }
}
