/*
 * Holds a mutable version with public fields. bigThan is strictly greater-than, deciding on major
 * first, then minor, then build only when the parts before are equal, e.g. 1.10.0 is bigger than
 * 1.9.9 since 10 > 9. equals and hashCode use all three parts, so equal versions match in hashed
 * sets and maps.
 */
package com.dallevex.mtp.utils;

/**
 * A version "major.minor.build", compared part by part.
 */
public class Ver {
    public int mMajor;
    public int mMinor;
    public int mBuild;

    public boolean bigThan(Ver v) {
        if (mMajor != v.mMajor) {
            return mMajor > v.mMajor;
        }
        if (mMinor != v.mMinor) {
            return mMinor > v.mMinor;
        }
        return mBuild > v.mBuild;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Ver)) {
            return false;
        }
        Ver v = (Ver) o;
        return mMajor == v.mMajor && mMinor == v.mMinor && mBuild == v.mBuild;
    }

    @Override
    public int hashCode() {
        // Combines the parts with multiplier 31 in the same order equals compares them, so equal
        // versions hash alike.
        return (mMajor * 31 + mMinor) * 31 + mBuild;
    }

    @Override
    public String toString() {
        return mMajor + "." + mMinor + "." + mBuild;
    }
}
