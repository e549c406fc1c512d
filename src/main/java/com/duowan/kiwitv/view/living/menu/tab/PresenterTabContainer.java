/*
 * Runs the anchor-info panel of the live menu: it shows the avatar, name, room number and notice,
 * and lets the viewer subscribe or unsubscribe. The constructor inflates the ViewStub once. After
 * that, update, setPresenterNotice, setSubscribeCount and setSubscribeState fill the views from
 * outside. The subscribe click handler, loginSuggest's dialog listeners and tryShowSubscribeTip
 * share mPresenterUid, the button's selected state and the isAutoSubscribe flag. A user who is not
 * logged in gets, on the first subscribe click, a dialog offering login or local saving. show
 * posts a one-time popup tip, and hide dismisses it.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.common.util.PreferenceUtils;
import com.duowan.base.widget.TvAvatarImageView;
import com.dallevex.nftv.login.api.ILoginModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.kiwitv.view.LoginDialog;
import com.dallevex.nftv.view.TvSubscribeSuggestDialog;
import com.duowan.kiwitv.view.living.menu.BaseContainer;
import com.duowan.kiwitv.view.living.menu.LivingMenu;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.ServiceRepository;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class PresenterTabContainer extends BaseContainer {

    private static final String TAG = "PresenterTabContainer";

    private TvAvatarImageView mPresenterAvatar;
    private TextView mPresenterName;
    private TextView mLivingRoomNum;
    private TextView mLivingNotice;

    private TextView mSubscribeState;
    private TextView mSubscribeCount;
    private View mSubscribeButton;
    private ImageView mSubscribeIcon;
    private View mPresneterContainerTitle;

    /**
     * Set only by update() and used as the target of every subscribe and unsubscribe call, so
     * update must run before the button is clicked; until then it is 0.
     */
    private long mPresenterUid;

    public long getPresenterUid() {
        return mPresenterUid;
    }

    /**
     * Kept after tryShowSubscribeTip creates the popup so that dismissTip can close it from hide
     * or from a click.
     */
    private PopupWindow mTip;

    /**
     * Inflates at once, so mView and all child views exist before show, update or the setters are
     * called.
     */
    public PresenterTabContainer(@NonNull ViewStub mViewStub) {
        this.mViewStub = mViewStub;
        initViewIfNeed();
    }

    @Override
    public void show() {
        super.show();
        mView.setVisibility(View.VISIBLE);
        // The tip is built through BaseApp.runOnMainThread, so the popup window is created on the
        // main thread.
        BaseApp.runOnMainThread(this::tryShowSubscribeTip);
        Report.event("PageView/Live/AnchorInf");
    }

    @Override
    public void hide() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
        // Closing the tip here keeps the popup from staying on screen once the panel is gone.
        dismissTip();
    }

    @Override
    public boolean isShowing() {
        return mView == null ? false : mView.getVisibility() == View.VISIBLE;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void initViewIfNeed() {
        // Android removes an inflated ViewStub from its parent, so getParent() is null after the
        // first inflate; this makes inflation and listener setup happen once only.
        if (mViewStub.getParent() != null) {
            mView = mViewStub.inflate();
            mPresenterAvatar = mView.findViewById(R.id.living_presenter_icon);
            mPresenterName = mView.findViewById(R.id.living_presenter_name);
            mLivingRoomNum = mView.findViewById(R.id.living_room_num);
            mLivingNotice = mView.findViewById(R.id.living_presenter_notice);
            mSubscribeState = mView.findViewById(R.id.living_presenter_subscribe_state_text);
            mSubscribeCount = mView.findViewById(R.id.living_presenter_subscribe_count);
            mSubscribeButton = mView.findViewById(R.id.living_presenter_subscribe_container);
            mSubscribeIcon = mView.findViewById(R.id.living_presenter_subscribe_icon);
            mPresneterContainerTitle = mView.findViewById(R.id.living_presenter_notice_title);
            mSubscribeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    switch (view.getId()) {
                        case R.id.living_presenter_subscribe_container: {

                            // The button is disabled while the click is handled and enabled again
                            // on each path below that passes this check.
                            if (!view.isEnabled()) {
                                return;
                            }
                            // Reset on every click, so the dismiss listener that loginSuggest
                            // attaches for this click subscribes unless the user then chooses
                            // login.
                            isAutoSubscribe = false;
                            view.setEnabled(false);
                            dismissTip();
                            // setSubscribeState(true) sets selected, so a selected button means
                            // the anchor is already subscribed and a click unsubscribes.
                            if (view.isSelected()) {
                                //取消关注
                                Report.event("Click/Live/UnSubscription");
                                Report.event("follow_cancel");
                                ServiceRepository.instance().getService(ISubscribeModule.class).unSubscribeTo(mPresenterUid, null);
                            } else {
                                //点关注者需要判断登陆
                                //login suggest is only shown once
                                if (!ServiceCenter.getService(ILoginModule.class).isLogin()
                                        && !PreferenceUtils.hasShowSubscribeLoginTip()) {
                                    // The subscribe is not sent here. The dialog's dismiss
                                    // listener sends it, so the dialog replaces the direct
                                    // subscribeTo call below for this click. The preference makes
                                    // later clicks by a user who is not logged in go straight to
                                    // subscribeTo.
                                    loginSuggest();
                                    PreferenceUtils.setSubscribeLoginTipShowed();
                                    view.setEnabled(true);
                                    return;
                                }

                                Report.event("Click/Live/Subscription");
                                Report.event("follow");
                                ServiceRepository.instance().getService(ISubscribeModule.class).subscribeTo(mPresenterUid, null);
                            }

                            ArkUtils.send(new LivingMenu.UserOperateEvent());
                            view.setEnabled(true);
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the tip only if the view exists, the tip was never shown before (a stored flag), the
     * anchor is not subscribed and the user is not logged in. Otherwise it does nothing.
     */
    private void tryShowSubscribeTip() {
        if (null == mView
                || PreferenceUtils.hasShowSubscribeLocalSubTip()
                || mSubscribeButton.isSelected()
                || ServiceCenter.getService(ILoginModule.class).isLogin()) {
            return;
        }

        View tip = LayoutInflater.from(mView.getContext()).inflate(R.layout.layout_tip, null);
        // The tip has not been laid out yet, so the logged width and height are 0.
        KLog.debug(TAG, "tryShowSubscribeTip tip size %dx%d ", tip.getWidth(), tip.getHeight());
        TextView textView = tip.findViewById(R.id.tv_tip_msg);
        textView.setText(R.string.local_subscribe_tip);
        Resources resources = mView.getContext().getResources();
        mTip = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Negative offsets move the popup left by dpw180 and up by dpw260 from the default
        // drop-down spot below the button's left edge.
        mTip.showAsDropDown(mSubscribeButton, resources.getDimensionPixelOffset(R.dimen.dpw180) * -1, resources.getDimensionPixelOffset(R.dimen.dpw260) * -1);
        KLog.debug(TAG, "tryShowSubscribeTip tip show ");
        // The flag is stored after the popup is shown, so later show() calls skip the tip for
        // good.
        PreferenceUtils.setSubscribeLocalTipShowed();
    }

    private void dismissTip() {
        if (null != mTip && mTip.isShowing()) {
            KLog.debug(TAG, "dismissTip tip dismiss ");
            mTip.dismiss();
        }
    }

    /**
     * Shared by the click handler and loginSuggest's listeners. When true, the user picked login,
     * and the dialog's dismissal must not subscribe.
     */
    boolean isAutoSubscribe = false;

    private void loginSuggest() {

        TvSubscribeSuggestDialog.OnSelectListener onSelectedListener = new TvSubscribeSuggestDialog.OnSelectListener() {
            @Override
            public void onSelectionClick(DialogInterface dialog, View view, int button) {
                // Button 1 opens the login dialog and sets isAutoSubscribe. Button 2 only
                // dismisses, which makes the dismiss listener subscribe. Any other value returns
                // without dismissing or reporting.
                switch (button) {

                    case 1:
                        new LoginDialog((Activity) mView.getContext()).show();
                        isAutoSubscribe = true;
                        break;
                    case 2:
                        break;
                    default:
                        return;
                }
                dialog.dismiss();
                Report.event(button == 1 ? "click/sub_notlogged/login" : "click/sub_notlogged/local");
            }
        };
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal of the dialog. Unless login was chosen, the anchor is
                // subscribed, for example after the second button or any other dismissal.
                if (!isAutoSubscribe) {
                    ServiceRepository.instance().getService(ISubscribeModule.class).subscribeTo(mPresenterUid, null);
                }
            }
        };

        TvSubscribeSuggestDialog suggestDialog = new TvSubscribeSuggestDialog((Activity) mView.getContext());
        suggestDialog.setOnSelectListener(onSelectedListener);
        suggestDialog.setOnDismissListener(onDismissListener);
        suggestDialog.setLeftText(getView().getResources().getString(R.string.login_button_tip));
        suggestDialog.setRightText(getView().getResources().getString(R.string.save_to_local));
        String text = getView().getResources().getString(R.string.login_suggest);
        SpannableString spannableString = new SpannableString(text);
        TypefaceSpan span = new TypefaceSpan("default-bold");
        // Bolds the characters from length-5 up to length-1, with the end excluded. For a
        // 20-character string that is indices 15 to 18. The string needs at least five characters.
        spannableString.setSpan(span, text.length() - 5, text.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        suggestDialog.setNoticeText(spannableString);
        suggestDialog.show();
        Report.event("pageview/sub_notlogged");
    }

    /**
     * Avatar and name change only when the new value is not empty, so earlier values stay in
     * place. The room number and mPresenterUid always change.
     */
    public void update(ILiveInfo info) {
        if (!FP.empty(info.getPresenterAvatar())) {
            mPresenterAvatar.display(info.getPresenterAvatar());
        }
        if (!FP.empty(info.getPresenterName())) {
            mPresenterName.setText(info.getPresenterName());
        }
        mLivingRoomNum.setText(BaseApp.gContext.getString(R.string.living_room_id, info.getRoomid()));
        mPresenterUid = info.getPresenterUid();
    }

    /**
     * The notice title is hidden for null or empty content, and the notice text is still set,
     * which clears it.
     */
    public void setPresenterNotice(String content) {
        if (FP.empty(content)) {
            mPresneterContainerTitle.setVisibility(View.GONE);
        } else {
            mPresneterContainerTitle.setVisibility(View.VISIBLE);
        }
        mLivingNotice.setText(content);
    }

    public void setSubscribeCount(int count) {
        mSubscribeCount.setText(String.valueOf(count));
    }

    /**
     * The argument is unboxed, so it must not be null. The selected flag set here is what the
     * click handler reads to choose between subscribing and unsubscribing.
     */
    public void setSubscribeState(Boolean state) {
        mSubscribeButton.setSelected(state);
        if (state) {
            //已关注
            mSubscribeState.setText(R.string.subscribed);
            mSubscribeState.setTextColor(mSubscribeState.getContext().getResources().getColorStateList(R.color.living_setting_subscribe_font_selector));
            mSubscribeCount.setTextColor(mSubscribeState.getContext().getResources().getColorStateList(R.color.living_setting_subscribe_font_selector));
            mSubscribeIcon.setVisibility(View.GONE);
        } else {
            //未关注
            mSubscribeState.setText(R.string.subscribe);
            mSubscribeState.setTextColor(mSubscribeState.getContext().getResources().getColorStateList(R.color.living_setting_unsubscribe_font_selector));
            mSubscribeCount.setTextColor(mSubscribeState.getContext().getResources().getColorStateList(R.color.living_setting_unsubscribe_font_selector));
            mSubscribeIcon.setVisibility(View.VISIBLE);
        }
    }
}
