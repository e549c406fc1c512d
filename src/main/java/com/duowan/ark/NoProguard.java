package com.duowan.ark;

/**
 * Marker: classes implementing it keep their names and members (reflection, JSON).
 */
public interface NoProguard {
}
