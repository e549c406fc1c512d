/*
 * Declares an empty final class with no fields or methods.
 */
package com.duowan.HUYA;

public final class ReadyGameLiveInfo {
}
