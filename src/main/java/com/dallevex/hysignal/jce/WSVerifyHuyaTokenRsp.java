package com.dallevex.hysignal.jce;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Answer to a token verification: iValidate 0 means valid.
 */
public final class WSVerifyHuyaTokenRsp extends JceStruct {
    public int iValidate = 0;

    public int getIValidate() {
        return iValidate;
    }

    public void setIValidate(int iValidate) {
        this.iValidate = iValidate;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iValidate, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iValidate = _is.read(iValidate, 0, false);
    }
}
