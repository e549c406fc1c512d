/*
 * Wraps a list of strings as a line item, like the 115 item but with fixed type code 116.
 */
package com.duowan.kiwitv.main.recommend.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import android.support.annotation.NonNull;

import java.util.List;

public class SearchResultHotGameItem extends AbstractLineItem<List<String>>{

    public SearchResultHotGameItem(@NonNull List<String> list) {
        super(116, list);
    }
}
