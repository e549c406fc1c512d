/*
 * Callback that receives the keyword text of a chosen search suggestion.
 */
package com.duowan.kiwitv.main.search;

interface KeyWordClickListener {
    void click(String keyWord);
}
