/*
 * Empty interface; it declares no constants or methods.
 */
package com.dallevex.nftv.common;

public interface CommonConstant {
}
