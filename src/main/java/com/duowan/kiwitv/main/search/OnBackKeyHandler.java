/*
 * Callback asked to consume a back key press, returning true when handled.
 */
package com.duowan.kiwitv.main.search;

interface OnBackKeyHandler {

    boolean onHandleBackKey();

}
