/*
 * Wraps calls to the "huyauserui" servant for adding, removing and listing subscriptions. Each
 * nested class pairs a request and response struct with the function name it sends and a fresh
 * empty response from getRspProxy. addSubscribe and delSubscribe build identical ModRelationReq
 * objects from a given uid and the current user id and differ only in function name. Only the list
 * call opts into the custom cache, with a three-minute expiry.
 */
package com.dallevex.nftv.wup.huyauserui;

import android.text.format.DateUtils;

import com.duowan.HUYA.ModRelationReq;
import com.duowan.HUYA.ModRelationRsp;
import com.duowan.HUYA.SubScribeListUserRecItemRsp;
import com.duowan.HUYA.SubscribeToListReq;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.nftv.wup.KiwiWupFunction;
import com.dallevex.nftv.wup.WupConstants;

import app.core.AppInfoHelper;

public abstract class KiwiUserUiWupFunction<Req extends JceStruct, Rsp extends JceStruct>
        extends KiwiWupFunction<Req, Rsp> implements WupConstants.HuyaUserUI {


    public KiwiUserUiWupFunction(Req vRequest) {
        super(vRequest);
    }

    @Override
    public String getServantName() {
        return "huyauserui";
    }

    public static class addSubscribe extends KiwiUserUiWupFunction<ModRelationReq, ModRelationRsp> {

        /**
         * Sets the given uid as lUid and the current user id as tId.
         */
        public addSubscribe(long FacebookUid) {
            super(new ModRelationReq());

            ModRelationReq request = getRequest();
            request.setLUid(FacebookUid);
            request.setTId(AppInfoHelper.getUserId());
        }

        @Override
        public ModRelationRsp getRspProxy() {
            return new ModRelationRsp();
        }

        @Override
        public String getFuncName() {
            return "addSubscribe";
        }

    }

    public static class delSubscribe extends KiwiUserUiWupFunction<ModRelationReq, ModRelationRsp> {

        /**
         * Same request layout as addSubscribe; only the function name differs, so a change to the
         * request shape must be made in both classes.
         */
        public delSubscribe(long FacebookUid) {
            super(new ModRelationReq());

            ModRelationReq request = getRequest();
            request.setLUid(FacebookUid);
            request.setTId(AppInfoHelper.getUserId());
        }

        @Override
        public ModRelationRsp getRspProxy() {
            return new ModRelationRsp();
        }

        @Override
        public String getFuncName() {
            return "delSubscribe";
        }

    }

    public static class GetUserSubscribeLiveList extends KiwiUserUiWupFunction<SubscribeToListReq, SubScribeListUserRecItemRsp> {

        /**
         * Sends the caller's request as given; unlike the other two calls, no user id is stamped
         * here.
         */
        public GetUserSubscribeLiveList(SubscribeToListReq vRequest) {
            super(vRequest);
        }

        @Override
        public SubScribeListUserRecItemRsp getRspProxy() {
            return new SubScribeListUserRecItemRsp();
        }

        @Override
        public String getFuncName() {
            return "getUserSubscribeLiveList";
        }

        @Override
        public long getCacheExpireTimeMillis() {
            return 3 * DateUtils.MINUTE_IN_MILLIS;
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }
    }

}
