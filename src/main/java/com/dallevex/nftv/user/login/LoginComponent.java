/*
 * Builds the login page with a left column of two focusable rows and a content frame that hosts
 * the panel for the checked row. When a row gains focus it is checked in the RadioGroup, whose
 * listener creates the matching IViewComponent on demand, hides the previous one, attaches the new
 * one to the frame if needed and shows it. Every focus change also recolours the row. The root is
 * inflated on the first show and kept, with the QR-code row focused and checked at the start. The
 * left container remembers the last focused row and hands focus back to it.
 */
package com.dallevex.nftv.user.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.view.IViewComponent;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class LoginComponent {

    /**
     * Checked in the constructor, which throws NullPointerException when it is null.
     */
    private final ViewGroup mContainer;

    private ViewGroup mRoot;
    private RadioGroup mRgTab;
    private LinearLayout mLLLeftContainer;
    private RelativeLayout mRlQRCode;
    private RelativeLayout mRlPhone;
    private FrameLayout mContent;

    private ImageView mIvQRCoreArrow;
    private TextView mTvQRCode;
    private TextView mTvQRCodeDesc;
    private ImageView mIvPhoneArrow;
    private TextView mTvPhone;
    private TextView mTvPhoneDesc;

    /**
     * The panel now in the content frame, or null before the first tab check; only the tab
     * listener sets it.
     */
    private IViewComponent mCurrentComponent;
    private HYLoginViewComponent mHyComponent;
    private IViewComponent mPhoneComponent;

    /**
     * Stays -1 until initView runs; after that it holds the id of the row that last gained focus.
     */
    private int mLeftFocusId = -1;

    public LoginComponent(ViewGroup container) {
        mContainer = container;
        if (mContainer == null) {
            throw new NullPointerException("LoginComponent container could not be null");
        }
    }

    public void show() {
        if (mRoot == null) {
            inflateRoot();
        }
        mRoot.setVisibility(View.VISIBLE);
        // After the first inflation, the check in inflateRoot has already chosen and shown a
        // panel, so that panel's show runs once more here.
        if (mCurrentComponent != null) {
            mCurrentComponent.show();
        }
    }

    private void inflateRoot() {
        // Inflated without attaching and then added explicitly, keeping the layout params produced
        // for mContainer.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContainer.getContext())
                .inflate(R.layout.view_login_page, mContainer, false);
        mContainer.addView(viewGroup);
        mRoot = viewGroup;
        initView();
        // Checking the QR-code row fires the tab listener, which creates and shows the QR login
        // panel as the default.
        mRgTab.check(R.id.rl_login_by_huya_qcode);
    }

    private void initView() {
        mRgTab = mRoot.findViewById(R.id.vg_login_selection_container);
        mRgTab.setOnCheckedChangeListener(mOnTabSelectedListener);

        // Shared by both rows: gaining focus checks the row's tab, and any focus change recolours
        // the row by its id, so every row id must be a case both in the tab listener and in
        // resetView.
        View.OnFocusChangeListener onFocusChangeListener = (v, hasFocus) -> {
            if (hasFocus) {
                mRgTab.check(v.getId());
            }
            resetView(v.getId(), hasFocus);
        };

        mLLLeftContainer = mRoot.findViewById(R.id.ll_left);
        mRlQRCode = mRoot.findViewById(R.id.rl_login_by_huya_qcode);
        mRlPhone = mRoot.findViewById(R.id.rl_login_by_huya_account);
        mContent = mRoot.findViewById(R.id.fl_login_content_container);

        mRlQRCode.setOnFocusChangeListener(onFocusChangeListener);
        mRlPhone.setOnFocusChangeListener(onFocusChangeListener);

        mIvQRCoreArrow = mRoot.findViewById(R.id.iv_qrcore_arrow);
        mTvQRCode = mRoot.findViewById(R.id.tv_qrcode_title);
        mTvQRCodeDesc = mRoot.findViewById(R.id.tv_qrcode_desc);
        mIvPhoneArrow = mRoot.findViewById(R.id.iv_phone_arrow);
        mTvPhone = mRoot.findViewById(R.id.tv_phone_title);
        mTvPhoneDesc = mRoot.findViewById(R.id.tv_phone_desc);

        // Focus comes after the lookups: the focus listener recolours the row's arrow and texts.
        mRlQRCode.requestFocus();
        // Recorded directly as well, so the left container has a row to restore even if the
        // request above did not give focus.
        mLeftFocusId = R.id.rl_login_by_huya_qcode;

        mLLLeftContainer.setOnFocusChangeListener((v, hasFocus) -> {
            KLog.info(LoginComponent.class.getSimpleName(),"mLLLeftContainer onFocusChange: "+hasFocus);
            if (hasFocus) {
                // An id that matches neither row leaves focus on the container.
                switch (mLeftFocusId) {
                    case R.id.rl_login_by_huya_qcode:
                        mRlQRCode.requestFocus();
                        break;
                    case R.id.rl_login_by_huya_account:
                        mRlPhone.requestFocus();
                        break;
                }
            }
        });
        initViewData();
    }

    private void initViewData(){
        IDynamicConfigModule dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule.class);
        // An empty or missing config value keeps the description text from the layout.
        String qrDesc = dynamicConfigModule.getString("key_login_qr_code_des","");
        if (!FP.empty(qrDesc)) {
            mTvQRCodeDesc.setText(qrDesc);
        }
    }

    private RadioGroup.OnCheckedChangeListener mOnTabSelectedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            IViewComponent newComponent = null;
            switch (checkedId) {
                case R.id.rl_login_by_huya_qcode:
                    newComponent = getOrCreateHyComponent();
                    break;
                case R.id.rl_login_by_huya_account:
                    newComponent = getOrCreatePhoneComponent();
                    break;
            }
            // Ids other than the two rows give no panel and change nothing.
            if (newComponent == null) {
                return;
            }
            // Checking the current tab again only shows it again, with no hide or re-attach.
            if (mCurrentComponent == newComponent) {
                mCurrentComponent.show();
                return;
            }
            if (mCurrentComponent != null) {
                // The old panel is hidden before the new one is attached and shown, and only then
                // is it recorded as current.
                mCurrentComponent.hide();
            }
            // isShowing checks only for a parent, so a panel that was never attached, or was
            // detached by release, is attached to the frame first.
            if (!newComponent.isShowing()) {
                newComponent.attachToContainer(mContent);
            }
            newComponent.show();
            mCurrentComponent = newComponent;
        }
    };


    public void hide() {
        if (mRoot != null) {
            // Only the root is hidden; the current panel's hide is not called here.
            mRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Both panels are released, but the fields and mCurrentComponent still refer to them, and the
     * root stays in the container.
     */
    public void release() {
        releaseComponent(mHyComponent);
        releaseComponent(mPhoneComponent);
    }

    private void releaseComponent(IViewComponent component) {
        if (component != null) {
            component.release();
        }
    }


    private IViewComponent getOrCreateHyComponent() {
        // Created once and reused across tab switches, because hide does not detach its content.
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


    /**
     * A focused row gets a white background, a visible arrow and dark texts, and is recorded for
     * focus restore. An unfocused row gets a translucent background, a hidden arrow and light
     * texts. Other ids are ignored.
     */
    private void resetView(int id, boolean hasFocus) {
        switch (id) {
            case R.id.rl_login_by_huya_qcode:
                if (hasFocus) {
                    mLeftFocusId = R.id.rl_login_by_huya_qcode;
                    mRlQRCode.setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.white));
                    mIvQRCoreArrow.setVisibility(View.VISIBLE);
                    mTvQRCode.setTextColor(BaseApp.gContext.getResources().getColor(R.color.color_222222));
                    mTvQRCodeDesc.setTextColor(BaseApp.gContext.getResources().getColor(R.color.color_000000_alpha_50));
                } else {
                    mRlQRCode.setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.color_1affffff));
                    mIvQRCoreArrow.setVisibility(View.GONE);
                    mTvQRCode.setTextColor(BaseApp.gContext.getResources().getColor(R.color.white));
                    mTvQRCodeDesc.setTextColor(BaseApp.gContext.getResources().getColor(R.color.color_ffffff_alpha_50));
                }
                break;
            case R.id.rl_login_by_huya_account:
                if (hasFocus) {
                    mLeftFocusId = R.id.rl_login_by_huya_account;
                    mRlPhone.setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.white));
                    mIvPhoneArrow.setVisibility(View.VISIBLE);
                    mTvPhone.setTextColor(BaseApp.gContext.getResources().getColor(R.color.color_222222));
                    mTvPhoneDesc.setTextColor(BaseApp.gContext.getResources().getColor(R.color.color_000000_alpha_50));
                } else {
                    mRlPhone.setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.color_1affffff));
                    mIvPhoneArrow.setVisibility(View.GONE);
                    mTvPhone.setTextColor(BaseApp.gContext.getResources().getColor(R.color.white));
                    mTvPhoneDesc.setTextColor(BaseApp.gContext.getResources().getColor(R.color.color_ffffff_alpha_50));
                }
                break;
        }
    }
}
