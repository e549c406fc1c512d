/*
 * Shows a startup ad as a full-screen, center-cropped image and reports through the callback
 * whether the image loaded. bindAd schedules the load on the image view 200 ms later, and
 * loadAdImage makes the container visible before it starts the load. The load result is posted
 * back to the callback unless the view has already been released. show() and onDestroy() both lead
 * to releaseImage, which clears the image once and sets the released flag, so any load result that
 * arrives later is dropped.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.duowan.AdxServer.Ad;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ad.view.IAdStartupView;
import com.dallevex.nftv.ui.widget.TvImageView;

public class AdStartupImageView extends AdStartupBaseView {

    /**
     * Created in the constructor, so it is non-null for every other method.
     */
    public TvImageView imageView;
    /**
     * Once true it stays true, and both branches of the load callback return without reporting.
     */
    public boolean released = false;

    public AdStartupImageView(Activity context, @NonNull IAdStartupView.IResultCallback callback) {
        super(context, callback);
        // Uses the container field set by the superclass constructor, so the image view exists
        // before bindAd can run.
        createImageView(context, container);
    }

    @Override
    public void bindAd(Ad ad) {
        showImageDelayed(ad.imageUrl);
    }

    public final void createImageView(Context context, ViewGroup container) {
        imageView = new TvImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView);
    }

    public void showImageDelayed(final String imageUrl) {
        // Posted on the image view's own queue, so the load runs on the view's thread 200 ms after
        // binding.
        imageView.postDelayed(() -> loadAdImage(imageUrl), 200);
    }

    public final void loadAdImage(String imageUrl) {
        KLog.info("AdStartupImageView", "display, start load:%s, %s",
                imageView.getWidth(), imageView.getHeight());
        container.setVisibility(View.VISIBLE);
        imageView.display(activity, imageUrl, 0, drawable -> {
            KLog.info("AdStartupImageView", "loadAdImage result:%s, %s", drawable != null, released);
            if (drawable != null) {
                if (released) {
                    return;
                }
                // Posted rather than called directly, so the callback runs on the view's thread
                // whatever thread delivers the drawable.
                imageView.post(() -> callback.onResult(true));
            } else {
                if (released) {
                    return;
                }
                imageView.post(() -> callback.onResult(false));
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Drawable imageDrawable = imageView.getDrawable();
        // An animated image is stopped and freed at once. Any other image is kept, and only a
        // running view animation is cancelled.
        if (imageDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) imageDrawable).stop();
            releaseImage();
        } else {
            Animation anim = imageView.getAnimation();
            if (anim != null) {
                anim.cancel();
            }
        }
    }

    @Override
    public void onDestroy() {
        releaseImage();
    }

    public final void releaseImage() {
        // Makes release idempotent. show() followed by onDestroy() clears the view only once.
        if (released) {
            return;
        }
        released = true;

        imageView.setBackground(null);
        imageView.setImageDrawable(null);
    }
}
