/*
 * Jce request for the config fetch. writeTo encodes the eight fields under tags 0 to 7 in
 * declaration order, readFrom decodes them from the same tags, and display prints them. Null
 * string and map fields are skipped on write, while the int and the long are always written. The
 * static cache_mpVariable is a shared prototype map that gives the reader the map's key and value
 * types.
 */
package com.dallevex.mtp.dynamicconfig.protocol;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public class GetConfigReq extends JceStruct implements Cloneable {
    public String sAppId = "";
    public int iTokenType = 0;
    public long lUid = 0;
    public String sGuid = "";
    public String sToken = "";
    public String sUA = "";
    public Map<String, String> mpVariable = null;
    public String sConfMd5 = "";

    /**
     * Static, so all instances share it. It is built on the first readFrom with one empty-string
     * entry, because Jce takes a map's key and value types from a sample pair.
     */
    static Map<String, String> cache_mpVariable;

    public GetConfigReq() {
    }

    public void setSConfMd5(String sConfMd5) {
        this.sConfMd5 = sConfMd5;
    }

    public void writeTo(JceOutputStream _os) {
        // A null string is left out of the stream, so a reader finds that tag absent and does not
        // receive an empty value.
        if (null != sAppId) {
            _os.write(sAppId, 0);
        }
        // Primitives cannot be null, so tags 1 and 2 are always written, even as 0.
        _os.write(iTokenType, 1);
        _os.write(lUid, 2);
        if (null != sGuid) {
            _os.write(sGuid, 3);
        }
        if (null != sToken) {
            _os.write(sToken, 4);
        }
        if (null != sUA) {
            _os.write(sUA, 5);
        }
        if (null != mpVariable) {
            _os.write(mpVariable, 6);
        }
        if (null != sConfMd5) {
            _os.write(sConfMd5, 7);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional. The int and the long pass their current values as
        // fallbacks, while readString takes no fallback argument.
        sAppId = _is.readString(0, false);
        iTokenType = _is.read(iTokenType, 1, false);
        lUid = _is.read(lUid, 2, false);
        sGuid = _is.readString(3, false);
        sToken = _is.readString(4, false);
        sUA = _is.readString(5, false);
        // The lazy check builds the prototype only once per class load; later reads reuse it.
        if (null == cache_mpVariable) {
            Map<String, String> tmp_mpVariable = new HashMap<String, String>();
            tmp_mpVariable.put("", "");
            cache_mpVariable = tmp_mpVariable;
        }
        mpVariable = _is.read(cache_mpVariable, 6, false);
        sConfMd5 = _is.readString(7, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sAppId, "sAppId");
        _ds.display(iTokenType, "iTokenType");
        _ds.display(lUid, "lUid");
        _ds.display(sGuid, "sGuid");
        _ds.display(sToken, "sToken");
        _ds.display(sUA, "sUA");
        _ds.display(mpVariable, "mpVariable");
        _ds.display(sConfMd5, "sConfMd5");
    }
}
