/*
 * Wraps a list of strings as a line item whose type code is fixed at 115 for every instance.
 */
package com.duowan.kiwitv.main.recommend.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import android.support.annotation.NonNull;

import java.util.List;

public class SearchResultHotArchorItem extends AbstractLineItem<List<String>>{

    public SearchResultHotArchorItem(@NonNull List<String> list) {
        super(115, list);
    }
}
