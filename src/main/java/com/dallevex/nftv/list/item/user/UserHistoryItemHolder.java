/*
 * History row for type 16 whose delete action asks the user-info service to remove watch history
 * for the given id, or all of it when isAll is set. On success it runs the parent's deleteSuccess;
 * on failure it shows a retry toast.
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
    type = 16
)
public class UserHistoryItemHolder extends UserListItemHolder {
    public UserHistoryItemHolder(View v) {
        super(v);
    }

    @Override
    public void doDeleteAction(long id, boolean isAll) {
        ServiceCenter.getService(IUserInfoModule.class).deleteWatchHistory(id, isAll, (result, msg) -> {
            // The callback result decides between the parent's removal handling and the failure
            // toast; msg is not used.
            if (result) {
                deleteSuccess();
            } else {
                TvToast.text("删除失败，请重试");
            }
        });
    }
}
