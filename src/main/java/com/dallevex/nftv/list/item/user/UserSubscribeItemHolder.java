/*
 * Subscription row for type 15 whose delete action unsubscribes through the user-info service,
 * passing subId and the subDel flag. A successful result runs the parent's deleteSuccess, and a
 * failure shows a retry toast.
 */
package com.dallevex.nftv.list.item.user;

import android.view.View;

import com.dallevex.nftv.R;
import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.base.widget.TvToast;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
    resourceId = R.layout.item_user_record,
    type = 15
)
public class UserSubscribeItemHolder extends UserListItemHolder {
    public UserSubscribeItemHolder(View v) {
        super(v);
    }

    @Override
    public void doDeleteAction(long subId, boolean subDel) {
        ServiceCenter.getService(IUserInfoModule.class).unSubscribeTo(subId, subDel, (result, msg) -> {
            // Only the boolean result is checked; the message from the service is ignored.
            if (result) {
                deleteSuccess();
            } else {
                TvToast.text("删除失败，请重试");
            }
        });
    }
}
