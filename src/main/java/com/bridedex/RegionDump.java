/*
 * Holds a font record with a start index, page coordinates and length, and toString joins name,
 * file name, start, pageX, pageY and length with decrypted labels; wrapped is not printed.
 */
package com.bridedex;

import unnamed.StringDecryptor;

class RegionDump {
    FontRecord source;
    int start;
    boolean wrapped;
    int pageX;
    int pageY;
    int length;

    RegionDump() {
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.source.name + StringDecryptor.decrypt("") + this.source.fileName + StringDecryptor.decrypt("") + this.start + StringDecryptor.decrypt("") + this.pageX + StringDecryptor.decrypt("") + this.pageY + StringDecryptor.decrypt("") + this.length;
    }
}
