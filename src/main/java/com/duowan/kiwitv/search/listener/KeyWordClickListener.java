/*
 * Callback that receives the keyword of a click.
 */
package com.duowan.kiwitv.search.listener;

public interface KeyWordClickListener {
    void click(String keyWord);
}
