/*
 * Settings tab with an on/off radio pair for personalized recommendations. The initial check comes
 * from IAppConfig. A change sends a request to the server, and only a successful response stores
 * the value and broadcasts a SwitchConfig event; an error only shows a toast.
 */
package com.dallevex.nftv.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.SetNFTVPersonalizedRecommendSwitchRsp;
import com.duowan.ark.ArkUtils;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.nftv.setting.api.IAppConfig;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.nftv.ui.view.HuyaRadioButton;
import com.dallevex.nftv.ui.view.HuyaRadioGroup;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;

import org.jetbrains.annotations.NotNull;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.SwitchConfig;
import com.duowan.base.widget.TvToast;

public class UserBaseSettingFragment extends BaseFragment {

    @Override
    public View onInitView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_base_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HuyaRadioGroup group = view.findViewById(R.id.radio_group);
        HuyaRadioButton rbOn = view.findViewById(R.id.rb_recommend_on);
        HuyaRadioButton rbOff = view.findViewById(R.id.rb_recommend_off);
        boolean open = ServiceCenter.getService(IAppConfig.class).isRecommendSwitchOpen();
        rbOn.setChecked(open);
        rbOff.setChecked(!open);
        // Both buttons are set from checkedId, so exactly one stays checked whichever button
        // fired.
        group.setOnCheckedChangeListener(checkedId -> {
            rbOn.setChecked(checkedId == R.id.rb_recommend_on);
            rbOff.setChecked(checkedId == R.id.rb_recommend_off);
            setPersonalizedRecommend(checkedId == R.id.rb_recommend_on);
        });
    }

    /**
     * The toast, stored setting and event all follow the requested value, and run only in
     * onResponse. On error the stored setting keeps its old value while the radio still shows the
     * new choice.
     */
    public final void setPersonalizedRecommend(final boolean enabled) {
        new NFTVUiWupFunction.SetNFTVPersonalizedRecommendSwitch(enabled) {
            @Override
            public void onResponse(SetNFTVPersonalizedRecommendSwitchRsp setNFTVPersonalizedRecommendSwitchRsp, boolean fromCache) {
                super.onResponse(setNFTVPersonalizedRecommendSwitchRsp, fromCache);
                if (enabled) {
                    TvToast.text("已打开个性化推荐");
                } else {
                    TvToast.text("已关闭个性化推荐");
                }
                ServiceCenter.getService(IAppConfig.class).setRecommendSwitch(enabled);
                ArkUtils.send(new SwitchConfig(enabled));
            }

            @Override
            public void onError(DataException dataException, boolean fromCache) {
                super.onError(dataException, fromCache);
                TvToast.text("设置个性化推荐失败，请检查网络");
            }
        }.execute();
    }


}
