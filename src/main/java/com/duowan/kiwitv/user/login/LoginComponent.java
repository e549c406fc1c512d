/*
 * Login page with two tabs, one for account or QR login and one for phone login, hosted inside a
 * caller-supplied container. The first show inflates the page into that container and checks the
 * account tab, and the tab listener creates, attaches and shows the matching component. Components
 * are created lazily, kept for reuse and tracked through mCurrentComponent, so switching tabs
 * hides the previous one and shows the next. Moving focus onto a tab button also checks it, so
 * D-pad navigation switches tabs.
 */
package com.duowan.kiwitv.user.login;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.duowan.kiwitv.view.IViewComponent;
import com.dallevex.nftv.R;

public class LoginComponent {
    private ViewGroup mRoot;

    private FrameLayout mContent;
    private RadioGroup mRgTab;
    private AppCompatRadioButton mRbLoginHy;
    private AppCompatRadioButton mRbLoginPhone;

    private final ViewGroup mContainer;
    private HYLoginViewComponent mHyComponent;
    private IViewComponent mPhoneComponent;

    /**
     * Null until the first tab check; it is then the component most recently shown by the tab
     * listener.
     */
    private IViewComponent mCurrentComponent;

    /**
     * A null container is rejected at once, because inflateRoot needs its context and adds the
     * page to it.
     */
    public LoginComponent(ViewGroup container) {
        mContainer = container;
        if (mContainer == null) {
            throw new NullPointerException("LoginComponent container could not be null");
        }
    }


    /**
     * On the first call, the tab check inside inflateRoot has already shown the HY component, and
     * it is shown once more here.
     */
    @UiThread
    public void show() {
        if (mRoot == null) {
            inflateRoot();
        }
        mRoot.setVisibility(View.VISIBLE);
        if (mCurrentComponent != null) {
            mCurrentComponent.show();
        }
    }

    private void inflateRoot() {
        ViewGroup root = (ViewGroup) LayoutInflater.from(mContainer.getContext())
                .inflate(R.layout.view_login_page, mContainer, false);
        mContainer.addView(root);
        this.mRoot = root;
        initView();
        // Must come after initView so that the listener is set; this check is what creates and
        // shows the first component.
        mRgTab.check(R.id.rb_login_selection_by_hy);
    }

    private void initView() {
        mRgTab = mRoot.findViewById(R.id.vg_login_selection_container);
        mRgTab.setOnCheckedChangeListener(mOnTabSelectedListener);

        final View.OnFocusChangeListener onFocusChangeListener;
        // Uses each radio button's view id as the id to check.
        onFocusChangeListener = (v, hasFocus) -> {
            if (hasFocus) {
                mRgTab.check(v.getId());
            }
        };
        mRbLoginHy = mRoot.findViewById(R.id.rb_login_selection_by_hy);
        mRbLoginPhone = mRoot.findViewById(R.id.rb_login_selection_by_phone);
        mContent = mRoot.findViewById(R.id.fl_login_content_container);
        mRbLoginHy.setOnFocusChangeListener(onFocusChangeListener);
        mRbLoginPhone.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * Unknown ids are ignored, and re-selecting the current tab only calls show again. For
     * example, going from the HY tab to the phone tab hides the HY component, creates the phone
     * component, attaches it to mContent, shows it and records it. Going back skips the attach,
     * because the HY component is still attached.
     */
    private RadioGroup.OnCheckedChangeListener mOnTabSelectedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            IViewComponent vc;
            switch (checkedId) {
                case R.id.rb_login_selection_by_hy:
                    vc = getOrCreateHyComponent();
                    break;
                case R.id.rb_login_selection_by_phone:
                    vc = getOrCreatePhoneComponent();
                    break;
                default:
                    vc = null;
                    break;
            }
            if (vc == null) {
                return;
            }
            IViewComponent current = mCurrentComponent;
            if (current == vc) {
                vc.show();
                return;
            }
            if (current != null) {
                current.hide();
            }

            if (!vc.isAttached()) {
                vc.attachToContainer(mContent);
            }
            vc.show();

            mCurrentComponent = vc;
        }
    };

    /**
     * Only the page root is hidden; hide is not called on the current component.
     */
    @UiThread
    public void hide() {
        if (mRoot != null) {
            mRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Releases whichever of the two components have been created; null ones are skipped.
     */
    public void release() {
        releaseComponent(mHyComponent);
        releaseComponent(mPhoneComponent);
    }

    private void releaseComponent(IViewComponent viewComponent) {
        if (viewComponent != null) {
            viewComponent.release();
        }
    }

    /**
     * Created on first selection and reused afterwards, so the same instance keeps its views
     * across tab switches.
     */
    private IViewComponent getOrCreateHyComponent() {
        if (mHyComponent == null) {
            mHyComponent = new HYLoginViewComponent();
        }
        return mHyComponent;
    }

    private IViewComponent getOrCreatePhoneComponent() {
        if (mPhoneComponent == null) {
            mPhoneComponent = new PhoneLoginViewComponent();
        }
        return mPhoneComponent;
    }
}
