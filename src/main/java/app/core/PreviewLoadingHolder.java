/*
 * Drives a preview loading overlay made of a cover image, a Lottie loading animation and a tips
 * panel. bind has to run first: it inflates the layout into an empty root, hides it and looks up
 * the child views. show, hide, loadImage and showTips then toggle those views.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.room.common.R;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.nftv.ui.widget.TvImageView;

public class PreviewLoadingHolder {

    public String imageUrl = null;
    /**
     * Read from the app context's resources when the class loads; roots shorter than this get
     * shrunken tips.
     */
    public static final int SMALL_HEIGHT = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph400);

    public ViewGroup root;
    public TvImageView imageView;
    public LottieAnimationStateView loadingView;

    public View tipsContainer;
    public View tipsContentView;
    public ImageView tipsIcon;
    public TextView tipsText;

    public PreviewLoadingHolder() {
    }

    /**
     * Needs bind to have run; clearing the remembered URL means the next show loads no image.
     */
    public void reset() {
        imageUrl = null;
        imageView.setImageBitmap(null);
        loadingView.cancelAnimation();
        loadingView.setVisibility(View.GONE);
    }

    public void bind(ViewGroup root) {
        // inflate the loading view
        this.root = root;
        // Inflates only into an empty root, so binding the same container again reuses the views
        // already in it.
        if (root.getChildCount() == 0) {
            LayoutInflater.from(root.getContext())
                    .inflate(R.layout.view_preview_player_loading, root);
        }

        this.root.setVisibility(View.GONE);

        imageView = root.findViewById(R.id.iv_player_loading);
        loadingView = root.findViewById(R.id.lottie_view);
        tipsContainer = root.findViewById(R.id.ll_tips_container);
        tipsContentView = root.findViewById(R.id.ll_tips_container_real);
        tipsIcon = root.findViewById(R.id.iv_tips_icon);
        tipsText = root.findViewById(R.id.tv_tips_text);

    }

    public void show() {
        // When the root is already visible, returning early keeps the animation from restarting
        // and the image from reloading.
        if (root.getVisibility() == View.VISIBLE) {
            return;
        }
        root.setVisibility(View.VISIBLE);
        tipsContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        if (!loadingView.isPlaying()) {
            loadingView.playAnimation();
        }
        // Reloads the last URL passed to loadImage, unless reset has cleared it.
        if (!FP.empty(imageUrl)) {
            loadImage(imageUrl);
        }
    }

    public void hide() {
        root.setVisibility(View.GONE);
        loadingView.cancelAnimation();
    }

    public void loadImage(String url) {
        // The URL is kept so that a later show displays it again.
        imageUrl = url;
        imageView.display(root.getContext(), url, 0, null);
        imageView.setVisibility(View.VISIBLE);
    }

    public void showTips(int iconResId, String tipsTx) {
        root.setVisibility(View.VISIBLE);
        tipsIcon.setImageResource(iconResId);
        tipsText.setText(tipsTx);
        tipsContainer.setVisibility(View.VISIBLE);
        // Tips shrink to 65% on a root shorter than SMALL_HEIGHT; a root not yet laid out has
        // height 0 and also counts as short.
        if (root.getHeight() < SMALL_HEIGHT) {
            tipsContentView.setScaleX(0.65f);
            tipsContentView.setScaleY(0.65f);
        }
        // Tips replace the loading state: the animation stops and the loader and image are hidden.
        loadingView.cancelAnimation();
        loadingView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
    }

}
