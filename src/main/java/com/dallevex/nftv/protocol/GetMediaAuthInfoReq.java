/*
 * Request carrying a single optional user id, which the Jce stream encodes and decodes under tag
 * 0; equality, hashing and display also go through that one field.
 */
package com.dallevex.nftv.protocol;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetMediaAuthInfoReq extends JceStruct implements Cloneable{
    /**
     * Field initializers run before this body, so tId is already null and the call leaves it so.
     */
    public GetMediaAuthInfoReq() {
        this.setTId(null);
    }

    public GetMediaAuthInfoReq(UserId tId) {
        this.setTId(tId);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public UserId tId = null;

    public boolean equals(Object o) {
        if (this == o)
        {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GetMediaAuthInfoReq t = (GetMediaAuthInfoReq) o;
        return (JceUtil.equals(this.tId, t.tId));
    }

    public int hashCode() {
        int[] data = {
                JceUtil.hashCode(this.tId)
        };
        // Arrays.hashCode over one element gives 31 plus that element's hash.
        return Arrays.hashCode(data);
    }

    public Object clone() {
        Object o = null;
        try {
            // The copy is shallow: the clone and the original share the same tId object.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId writes no tag 0 at all, and readFrom treats tag 0 as optional.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
    }

    /**
     * One value is shared by all instances and created on the first decode; it only tells the
     * stream which type to build for tag 0.
     */
    static UserId cachedTId;

    public void readFrom(JceInputStream _is) {

        if (cachedTId == null) {
            cachedTId = new UserId();
        }
        this.setTId((com.duowan.HUYA.UserId) _is.read(cachedTId, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
    }

    public String className() {
        return "HUYA.GetMediaAuthInfoReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetMediaAuthInfoReq";
    }
}
