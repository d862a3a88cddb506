package com.android.WDFKy.WDFKy;

/**
 * Stand-in for an enum of an outside analytics library (com.android.WDFKy.WDFKy.WDFKy): the three event
 * sources/actions the project names, each with its int id.
 */
public enum WDFKy {
    WDFKy(0),
    pUxXt(1),
    uRYnt(2);

    private final int id;

    WDFKy(int id) {
        this.id = id;
    }

    /** the id */
    public int WDFKy() {
        return id;
    }

    /** the constant of an id */
    public static WDFKy WDFKy(int id) {
        for (WDFKy value : values()) {
            if (value.id == id) {
                return value;
            }
        }
        return WDFKy;
    }
}
