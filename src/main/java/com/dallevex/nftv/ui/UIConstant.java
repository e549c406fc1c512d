/*
 * Declares an empty interface with no constants or methods.
 */
package com.dallevex.nftv.ui;

public interface UIConstant {
}
