package com.dallevex.hysignal.jce;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The user a long link registers (by uid).
 */
public final class WSUserInfo extends JceStruct {
    public long lUid = 0;

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lUid = _is.read(lUid, 0, false);
    }
}
