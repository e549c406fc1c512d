package com.duowan.kiwitv.list;

import com.duowan.base.widget.TvImageView;

/**
 * An image view wrapper that loads its URL only when the list is not scrolling.
 */
public class RecyclerStateImageWrapper extends RecyclerStateActionWrapper<TvImageView> implements TvImageView {

    private RecyclerStateActionWrapper.Action<TvImageView> mAction = new RecyclerStateActionWrapper.Action<TvImageView>() {
        @Override
        public void doAction(TvImageView tvImageView) {
            tvImageView.display(mUrl);
        }
    };

    public RecyclerStateImageWrapper(TvImageView image) {
        super(image);
    }

    private String mUrl;

    @Override
    public void display(String url) {
        // The URL is stored before the action runs, so a deferred load uses the most recent URL.
        mUrl = url;
        takeAction(mAction);
    }

    @Override
    public void changeSaturation(boolean gray) {
        // Saturation changes apply right away and do not wait for idle.
        getHold().changeSaturation(gray);
    }
}
