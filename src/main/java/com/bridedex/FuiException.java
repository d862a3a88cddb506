package com.bridedex;

/**
 * Error raised by the UI engine (tree misuse, unknown widget type, bad package data).
 */
public class FuiException extends RuntimeException {

    public FuiException(String message) {
        super(message);
    }
}
