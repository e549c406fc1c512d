/*
 * Shows an image URL on the wrapped ITvImageView only while its RecyclerView is idle, using one
 * stored action that reads the latest URL at the moment it runs.
 */
package com.dallevex.nftv.list;

import com.dallevex.nftv.ui.widget.ITvImageView;

public class RecyclerStateImageWrapper extends RecyclerStateActionWrapper<ITvImageView> {

    private RecyclerStateActionWrapper.Action<ITvImageView> mAction = new RecyclerStateActionWrapper.Action<ITvImageView>() {
        @Override
        public void doAction(ITvImageView tvImageView) {
            tvImageView.display(mUrl);
        }
    };

    public RecyclerStateImageWrapper(ITvImageView image) {
        super(image);
    }

    private String mUrl;

    public void display(String url) {
        // The action reads mUrl when it runs, so a newer call made before scrolling stops replaces
        // the pending URL, and only the newest URL is shown.
        mUrl = url;
        takeAction(mAction);
    }
}
