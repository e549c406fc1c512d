/*
 * Builds corner badge views from CornerMark entries and places them in the four corners of a
 * FrameLayout. Each mark becomes either a webp icon-plus-text layout or a DrawableSizeTextView
 * inflated from the given layout. It gets a text color, an optional icon and a background that is
 * a URL image or a rounded color. Each corner keeps a running width in margins, so several marks
 * in the same corner sit side by side instead of overlapping. cleanAllCornerMark removes the views
 * and resets those offsets, so it should run before a fresh set of marks is added.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

import com.duowan.HUYA.CornerMark;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ui.R;
import com.dallevex.nftv.ui.tv.DrawableSizeTextView;
import com.dallevex.nftv.ui.util.ImageUtils;
import com.dallevex.nftv.ui.widget.TvImageView;

import java.util.List;

public class CornerMarkHelper {

    /**
     * webp 角标中图标及间距占用的额外宽度
     */
    public static final int totalMarkSize = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.corner_webp_size) +
            BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.corner_webp_margin) +
            BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw2);

    /**
     * Fallback text and background color, used when a color string is empty or does not parse.
     */
    public static final int defaultColor = Color.parseColor("#FFFFFF");

    public final FrameLayout container;
    public final int layoutRes;
    public final LayoutInflater inflater;
    public final Drawable emptyIcon;

    /**
     * Running horizontal offset per corner: 0 top-left, 1 top-right, 2 bottom-left, 3
     * bottom-right. Each added mark grows its corner's entry by its width plus its layout margin.
     */
    public int[] margins = new int[4];
    /**
     * -1 means keep the layout's own bottom margin. Any other value replaces it for marks in every
     * corner.
     */
    public int bottomMargin = -1;
    /**
     * -1 means keep the layout's own left margin. It is used only for bottom-left marks.
     */
    public int leftMargin = -1;

    public CornerMarkHelper(@NonNull FrameLayout container, @LayoutRes int layoutRes) {
        this.container = container;
        this.layoutRes = layoutRes;
        inflater = LayoutInflater.from(this.container.getContext());
        // Placeholder left drawable, shown while a URL icon loads, when it fails, or for unknown
        // icon values.
        emptyIcon = container.getResources().getDrawable(R.drawable.drawable_empty_icon);
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    @UiThread
    public void cleanAllCornerMark() {
        container.removeAllViews();
        // Zeroes all four offsets so the next update starts again at the corner edges.
        for (int i = 0; i < margins.length; i++) {
            SafeArrays.setInt(margins, i, 0);
        }
    }

    @UiThread
    public void updateCornerMark(List<CornerMark> marks) {
        updateCornerMarkReal(marks, 0);
    }

    @UiThread
    public void updateCornerMark(List<CornerMark> marks, int textSize) {
        updateCornerMarkReal(marks, textSize);
    }

    @UiThread
    private void updateCornerMarkReal(List<CornerMark> marks, int textSize) {
        try {
            for (CornerMark cornerMark : marks) {
                // A mark with no icon, text or background adds nothing and leaves the corner
                // offsets unchanged.
                if (TextUtils.isEmpty(cornerMark.sIcon) && TextUtils.isEmpty(cornerMark.sText) && TextUtils.isEmpty(cornerMark.iBackImage)) {
                    continue;
                }
                View cornerMarkView;
                TextView textView;
                // A mark whose icon ends in ".webp" uses the built-in image-plus-text layout. Any
                // other mark uses layoutRes, whose root must be a DrawableSizeTextView because of
                // the cast.
                if (isWebpIcon(cornerMark)) {
                    cornerMarkView = inflater.inflate(R.layout.layout_corner_webp, container, false);
                    TvImageView icon = (TvImageView) cornerMarkView.findViewById(R.id.iv_corner_webp);
                    textView = (TextView) cornerMarkView.findViewById(R.id.tv_corner_text);
                    textView.setText(cornerMark.sText);
                    textView.setTextColor(parseColor(cornerMark.sTextColor));
                    // A textSize of 0 or less keeps the size from the layout.
                    if (textSize > 0) {
                        textView.setTextSize(textSize);
                    }
                    displayIcon(icon, cornerMark.sIcon);
                } else {
                    DrawableSizeTextView view = (DrawableSizeTextView) inflater.inflate(layoutRes, container, false);
                    cornerMarkView = view;
                    textView = view;
                    view.setText(cornerMark.sText);
                    view.setTextColor(parseColor(cornerMark.sTextColor));
                    if (textSize > 0) {
                        view.setTextSize(textSize);
                    }
                    applyIconDrawable(view, cornerMark.sIcon);
                }
                applyBackground(cornerMarkView, cornerMark.iBackImage);

                ViewGroup.LayoutParams ldp = cornerMarkView.getLayoutParams();
                LayoutParams lp;
                // Inflating with the container as parent normally supplies FrameLayout params. New
                // wrap-content params are only a fallback.
                if (ldp == null) {
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                } else {
                    lp = (LayoutParams) ldp;
                }

                int index = cornerMark.iPos;
                int margin;
                int id;
                // Maps iPos 1..4 to corners 0..3, and larger values wrap. For example, iPos 3
                // gives 2 (bottom-left) and iPos 5 gives 0 (top-left).
                index = (index - 1) % 4;
                switch (index) {
                    case 0:
                        lp.gravity = Gravity.TOP | Gravity.LEFT;
                        // Keeps the layout's own margin before the offset is added, so it is
                        // counted once in the corner's running width.
                        margin = lp.leftMargin;
                        lp.leftMargin += SafeArrays.getInt(margins, 0, 0);
                        id = R.id.corner_mark_left_top;
                        break;
                    case 1:
                        lp.gravity = Gravity.TOP | Gravity.RIGHT;
                        margin = lp.rightMargin;
                        lp.rightMargin += SafeArrays.getInt(margins, 1, 0);
                        id = R.id.corner_mark_right_top;
                        break;
                    case 2:
                        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        // The leftMargin override replaces the layout margin only in this corner.
                        margin = leftMargin == -1 ? lp.leftMargin : leftMargin;
                        lp.leftMargin = margin + SafeArrays.getInt(margins, 2, 0);
                        id = R.id.corner_mark_left_bottom;
                        break;
                    case 3:
                        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        margin = lp.rightMargin;
                        lp.rightMargin += SafeArrays.getInt(margins, 3, 0);
                        id = R.id.corner_mark_right_bottom;
                        break;
                    default:
                        // With no corner, the mark keeps the layout's gravity and margins and is
                        // tagged -1.
                        margin = 0;
                        id = -1;
                        break;
                }
                if (bottomMargin != -1) {
                    lp.bottomMargin = bottomMargin;
                }
                cornerMarkView.setTag(R.id.tag_corner_mark, id);
                int width;
                // The view has only been inflated, not measured, so the width is computed from the
                // text. The text-view case adds total padding, which includes the compound
                // drawable. The webp case adds the icon size and spacing from totalMarkSize.
                if (cornerMarkView instanceof DrawableSizeTextView) {
                    DrawableSizeTextView drawableSizeTextView = (DrawableSizeTextView) cornerMarkView;
                    width = (int) Math.ceil(StaticLayout.getDesiredWidth(drawableSizeTextView.getText(), drawableSizeTextView.getPaint()) +
                            drawableSizeTextView.getTotalPaddingLeft() + drawableSizeTextView.getTotalPaddingRight());
                } else {
                    width = (int) Math.ceil(textView.getPaint().measureText(cornerMark.sText)) + cornerMarkView.getPaddingLeft() + cornerMarkView.getPaddingRight() + totalMarkSize;
                }
                lp.width = width;
                container.addView(cornerMarkView, lp);
                // Example: a first top-left mark 60 px wide with a 4 px layout margin makes
                // margins[0] 64. The next top-left mark then gets leftMargin 4 + 64 = 68.
                SafeArrays.setInt(margins, index, SafeArrays.getInt(margins, index, 0) + width + margin);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            KLog.error("SimpleCornerMarkHelper", "updateCornerMarkReal error", t);
        }
    }

    /**
     * Accepts colors with or without '#', so "FF0000" becomes "#FF0000". An empty or unparseable
     * string gives white, and in debug builds crashIfDebug is called first.
     */
    public final int parseColor(String colorStr) {

        try {
            if (FP.empty(colorStr)) {
                return defaultColor;
            }

            if (!FP.empty(colorStr) && colorStr.charAt(0) != '#') {
                colorStr = "#" + colorStr;
            }
            return Color.parseColor(colorStr);
        } catch (Throwable e) {
            ArkUtils.crashIfDebug(e, "parse color:%s error", colorStr);
            return defaultColor;
        }
    }

    public final boolean isWebpIcon(CornerMark cornerMark) {

        String icon = cornerMark.sIcon;
        // The suffix check is case-sensitive, so ".WEBP" uses the text-view layout.
        return icon != null && !icon.isEmpty() && icon.endsWith(".webp");
    }

    public final void displayIcon(TvImageView icon, String url) {
        // Clears any previous image before the new URL is shown.
        icon.setImageResource(0);

        try {
            // Any failure while switching to a hardware layer is ignored, and display still runs.
            icon.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } catch (Throwable t) {
        }

        icon.display(url);
    }

    public final void applyIconDrawable(final DrawableSizeTextView textView, String icon) {

        final Resources resources = textView.getResources();
        // Empty icon means no left drawable. A value starting with "http" is loaded as an image,
        // "1" selects the attendee drawable, and anything else shows the placeholder.
        if (TextUtils.isEmpty(icon)) {
            textView.setCompoundDrawablesInSetSize(null, null, null, null);
        } else if (icon.startsWith("http") || icon.startsWith("https")) {
            // url...
            textView.setCompoundDrawablesInSetSize(emptyIcon, null, null, null);
            ImageUtils.loadImage(textView.getContext(), icon, textView.getDrawableLeftWidth(), textView.getDrawableLeftHeight(), new ImageUtils.BitmapLoadListener() {
                @Override
                public void onLoadingComplete(final Bitmap loadedImage) {
                    // The loaded bitmap is applied on the view's thread through post.
                    textView.post(() -> {
                        Drawable drawable = new BitmapDrawable(textView.getResources(), loadedImage);
                        textView.setCompoundDrawablesInSetSize(drawable, null, null, null);
                    });
                }

                @Override
                public void onLoadingFail(String imageUri) {
                    KLog.error("SimpleCornerMarkHelper", "[updateIcon] error " + imageUri);
                    textView.post(() -> textView.setCompoundDrawablesInSetSize(emptyIcon, null, null, null));
                }
            });
        } else if (TextUtils.equals("1", icon)) {
            textView.setCompoundDrawablesInSetSize(resources.getDrawable(R.drawable.attendee_icon_selector), null, null, null);
        } else {
            textView.setCompoundDrawablesInSetSize(emptyIcon, null, null, null);
        }
    }

    public final void applyBackground(View view, String bg) {
        // An empty background leaves the view's background unchanged.
        if (!TextUtils.isEmpty(bg)) {
            if (bg.startsWith("http:") || bg.startsWith("https:")) {
                // Requests the bitmap at the view's measured size. On failure the default corner
                // background is set instead.
                ImageUtils.loadImage(view.getContext(), bg, view.getMeasuredWidth(), view.getMeasuredHeight(), new ImageUtils.BitmapLoadListener() {
                    @Override
                    public void onLoadingComplete(final Bitmap bitmap) {
                        view.post(() -> {
                            BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
                            view.setBackground(drawable);
                        });
                    }

                    @Override
                    public void onLoadingFail(String imageUri) {
                        KLog.error("SimpleCornerMarkHelper", "[updateBackground] error " + imageUri);
                        view.post(() -> view.setBackgroundResource(R.drawable.default_corner_bg));
                    }
                });
            } else {

                // A non-URL value is treated as a color string and drawn as a rectangle with dpw4
                // rounded corners.
                float cornerSize = view.getContext().getResources().getDimension(R.dimen.dpw4);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(cornerSize);
                drawable.setColor(parseColor(bg));
                view.setBackground(drawable);
            }
        }
    }
}
