/*
 * Callback that receives the keyword string that was clicked.
 */
package com.dallevex.nftv.search.listener;

public interface KeyWordClickListener {
    void onKeyWordClick(String keyword);
}
