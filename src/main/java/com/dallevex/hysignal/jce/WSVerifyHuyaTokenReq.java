package com.dallevex.hysignal.jce;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks the long link to verify the user's token; bAutoRegisterUid also registers the uid's push group.
 */
public final class WSVerifyHuyaTokenReq extends JceStruct {
    public UserId tId = null;
    public String sAppSrc = "";
    public int bAutoRegisterUid = 0;
    private static UserId cache_tId;

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSAppSrc() {
        return sAppSrc;
    }

    public void setSAppSrc(String sAppSrc) {
        this.sAppSrc = sAppSrc;
    }

    public int getBAutoRegisterUid() {
        return bAutoRegisterUid;
    }

    public void setBAutoRegisterUid(int bAutoRegisterUid) {
        this.bAutoRegisterUid = bAutoRegisterUid;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        if (sAppSrc != null) {
            _os.write(sAppSrc, 1);
        }
        _os.write(bAutoRegisterUid, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        sAppSrc = _is.readString(1, false);
        bAutoRegisterUid = _is.read(bAutoRegisterUid, 2, false);
    }
}
