/*
 * Empty interface with no members declared.
 */
package com.dallevex.nftv.common.api;

public interface IHomePage {
}
