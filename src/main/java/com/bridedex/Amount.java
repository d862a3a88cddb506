package com.bridedex;

/** A stored amount of coins or cash; saved as JSON. */
public class Amount {
    public long value;

    public Amount() {
    }

    public Amount(long value) {
        this.value = value;
    }

    public Amount add(long amount) {
        return new Amount(value + amount);
    }

    public long getValue() {
        return value;
    }

    // grouped digits: 1,234,567
    public String toDisplayString() {
        return String.format(java.util.Locale.US, "%,d", value);
    }

    public String format() {
        return toShortString();
    }

    // short form: 999, 1.2K, 3.4M, 5.6B
    public String toShortString() {
        long a = Math.abs(value);
        if (a < 1000) return Long.toString(value);
        int unit = a < 1000000 ? 0 : a < 1000000000 ? 1 : 2;
        return String.format(java.util.Locale.US, "%.1f", value / Math.pow(1000, unit + 1)).replace(".0", "") + "KMB".charAt(unit);
    }
}
