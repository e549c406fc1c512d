/*
 * Declares no constants or members; the class body is empty.
 */
package com.dallevex.nftv.home.main.recommend;

public class ViewConstants {
}
