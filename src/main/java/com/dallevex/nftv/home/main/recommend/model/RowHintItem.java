/*
 * Wraps an icon resource and a hint text in a RowHint, carried as a row item of type 142.
 */
package com.dallevex.nftv.home.main.recommend.model;

public class RowHintItem extends AbstractLineItem<RowHintItem.RowHint> {

    public static class RowHint {
        public String hint;
        public int resIcon;

        public RowHint(int resIcon, String hint) {
            this.resIcon = resIcon;
            this.hint = hint;
        }
    }

    public RowHintItem(RowHint item) {
        super(142, item);

    }


}
