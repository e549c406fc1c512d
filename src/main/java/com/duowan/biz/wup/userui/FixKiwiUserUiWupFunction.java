/*
 * Base for calls to the "userui" servant, shaped like the other Kiwi WUP functions: the servant
 * name is fixed here, while each subclass gives the function name and a fresh response struct.
 * addSubscribeBatch builds its own request from a list of uids and stamps it with the current user
 * id.
 */
package com.duowan.biz.wup.userui;

import com.duowan.HUYA.AddSubscribeBatchReq;
import com.duowan.HUYA.AddSubscribeBatchRsp;
import com.dallevex.nftv.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.dallevex.nftv.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;

public abstract class FixKiwiUserUiWupFunction<Req extends JceStruct, Rsp extends JceStruct>
        extends KiwiWupFunction<Req, Rsp>
        implements WupConstants.UserUI {

    public FixKiwiUserUiWupFunction(Req req) {
        super(req);
    }

    @Override
    public String getServantName() {
        return "userui";
    }

    public static class addSubscribeBatch extends FixKiwiUserUiWupFunction<AddSubscribeBatchReq, AddSubscribeBatchRsp> {
        public addSubscribeBatch(List<Long> vUid) {
            super(new AddSubscribeBatchReq());
            getRequest().tId = WupHelper.getUserId();
            // Copies the list, so later changes to the caller's list do not reach the request; a
            // null list throws NullPointerException here.
            getRequest().vUid = new ArrayList<Long>(vUid);
        }

        @Override
        public AddSubscribeBatchRsp getRspProxy() {
            return new AddSubscribeBatchRsp();
        }

        @Override
        public String getFuncName() {
            return "addSubscribeBatch";
        }
    }
}
