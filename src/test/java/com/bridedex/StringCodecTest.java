package com.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class StringCodecTest {
    @Test
    public void encodedTextDecodesToTheSameText() {
        String text = "{\"gold\":{\"value\":12345},\"name\":\"弹珠 ü\"}";
        String encoded = StringCodec.encode(text);
        assertNotEquals(text, encoded);
        assertEquals(text, StringCodec.decode(encoded));
    }
}
