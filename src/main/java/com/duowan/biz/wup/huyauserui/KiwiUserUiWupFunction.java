/*
 * Builds follow and unfollow requests for the huyauserui servant. Both nested classes use the
 * ModRelationReq/ModRelationRsp pair and fill the request the same way, with the target uid and
 * the current user id. They differ only in the function name they report, which selects the server
 * operation.
 */
package com.duowan.biz.wup.huyauserui;

import com.duowan.HUYA.ModRelationReq;
import com.duowan.HUYA.ModRelationRsp;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.dallevex.nftv.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

/**
 * 请求用户uiproxy
 */
public abstract class KiwiUserUiWupFunction<Req extends JceStruct, Rsp extends JceStruct>
        extends KiwiWupFunction<Req, Rsp> implements WupConstants.HuyaUserUI {

    public KiwiUserUiWupFunction(Req req) {
        super(req);
    }

    @Override
    public String getServantName() {
        return "huyauserui";
    }

    /**
     * 删除订阅
     */
    public static class delSubscribe extends KiwiUserUiWupFunction<ModRelationReq, ModRelationRsp> {

        /**
         * lUid is the uid whose relation is removed. The request also carries the caller's id from
         * WupHelper, read at construction.
         */
        public delSubscribe(long lUid) {
            super(new ModRelationReq());
            ModRelationReq req = getRequest();
            req.setLUid(lUid);
            req.setTId(WupHelper.getUserId());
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

    /**
     * 添加关注
     */
    public static class addSubscribe extends KiwiUserUiWupFunction<ModRelationReq, ModRelationRsp> {

        public addSubscribe(long lUid) {
            super(new ModRelationReq());
            ModRelationReq req = getRequest();
            req.setLUid(lUid);
            req.setTId(WupHelper.getUserId());
        }

        @Override
        public ModRelationRsp getRspProxy() {
            return new ModRelationRsp();
        }

        @Override
        public String getFuncName() {
            // Only this name separates adding from deleting, since the request built above matches
            // delSubscribe field for field.
            return "addSubscribe";
        }
    }

}
