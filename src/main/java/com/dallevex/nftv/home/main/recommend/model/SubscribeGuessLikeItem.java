/*
 * Line item of type 106 wrapping a list of NFTVListItem entries; it adds nothing beyond the type
 * code.
 */
package com.dallevex.nftv.home.main.recommend.model;

import com.duowan.HUYA.NFTVListItem;

import java.util.List;

public class SubscribeGuessLikeItem extends AbstractLineItem<List<NFTVListItem>> {

    public SubscribeGuessLikeItem(List<NFTVListItem> listNFTVListItems) {
        super(106, listNFTVListItems);
    }
}
