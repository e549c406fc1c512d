/*
 * Base for calls to the "huyauserui" servant; getSubscribeToUserList takes no arguments and builds
 * its whole request in its constructor from the current user id and the login module's uid.
 * Because the uid is read at construction, an object built before a login change keeps the old
 * value.
 */
package com.duowan.biz.wup.userui;

import com.duowan.HUYA.SubscribeToListReq;
import com.duowan.HUYA.SubscribeToUserListRsp;
import com.duowan.HUYA.Subscriber;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.dallevex.nftv.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public abstract class KiwiUserUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp>
        implements WupConstants.MobileUi {

    private static final int PRESENTER_VIDEO_PAGE_COUNT = 30;

    private static final int REQUEST_TIMEOUT = 8 * 1000;

    public KiwiUserUiWupFunction(Req req) {
        super(req);
    }

    @Override
    public String getServantName() {
        return "huyauserui";
    }

    public static class getSubscribeToUserList extends KiwiUserUiWupFunction<SubscribeToListReq, SubscribeToUserListRsp> {

        public getSubscribeToUserList() {
            super(new SubscribeToListReq());
            SubscribeToListReq req = getRequest();

            req.tId = WupHelper.getUserId();

            Subscriber tFrom = new Subscriber();
            tFrom.iType = 0;
            // The login module's numeric uid is sent as its decimal string, so uid 12345 becomes
            // sKey "12345".
            tFrom.sKey = String.valueOf(ServiceCenter.getService(ILoginModule.class).getUid());
            req.tFrom = tFrom;

            req.iFreeFlowFlag = 0;
        }

        @Override
        public SubscribeToUserListRsp getRspProxy() {
            return new SubscribeToUserListRsp();
        }

        @Override
        public String getFuncName() {
            return "getSubscribeToUserList";
        }
    }
}
