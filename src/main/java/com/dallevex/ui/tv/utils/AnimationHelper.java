/*
 * Declares a class with no fields or methods.
 */
package com.dallevex.ui.tv.utils;

public class AnimationHelper {
}
