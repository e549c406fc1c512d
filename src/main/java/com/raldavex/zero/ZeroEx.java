/*
 * A stateless check: notZero(0, 1) returns 1 and notZero(5, 1) returns 5.
 */
package com.raldavex.zero;

/**
 * Guards divisors: a zero value is replaced by the given fallback.
 */
public class ZeroEx {
    public static int notZero(int value, int fallback) {
        return value == 0 ? fallback : value;
    }
}
