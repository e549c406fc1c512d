/*
 * Implemented by page fragments that reload when their tab is selected.
 */
package com.dallevex.nftv.home.main;

public interface IRefreshAble {

    void refresh();
}
