/*
 * Response to the keyword request, holding a list of moments, an int flag and a list of video
 * albums under tags 0, 1 and 2. writeTo emits them in tag order and skips null lists. readFrom
 * rebuilds them, using static sample lists that tell the stream each list's element type. equals,
 * hashCode and display cover the same three fields.
 */
package com.dallevex.nftv.protocol;

import com.duowan.HUYA.SSVideoAlbumInfo;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetMobileMomentByKeywordRsp extends JceStruct implements Cloneable {
    public GetMobileMomentByKeywordRsp() {
        // Passes the initial field values back to their setters, so both lists stay null and
        // iLeftFlag stays 0 until set.
        this.setVMoments(null);
        this.setILeftFlag(iLeftFlag);
        this.setVVideoAlbums(vVideoAlbums);
    }

    public GetMobileMomentByKeywordRsp(ArrayList<MomentInfo> vMoments, int iLeftFlag, ArrayList<SSVideoAlbumInfo> vVideoAlbums) {
        this.setVMoments(vMoments);
        this.setILeftFlag(iLeftFlag);
        this.setVVideoAlbums(vVideoAlbums);
    }

    public ArrayList<MomentInfo> getVMoments() {
        return vMoments;
    }

    public void setVMoments(ArrayList<MomentInfo> vMoments) {
        this.vMoments = vMoments;
    }

    public int getILeftFlag() {
        return iLeftFlag;
    }

    public void setILeftFlag(int iLeftFlag) {
        this.iLeftFlag = iLeftFlag;
    }

    public ArrayList<SSVideoAlbumInfo> getVVideoAlbums() {
        return vVideoAlbums;
    }

    public void setVVideoAlbums(ArrayList<SSVideoAlbumInfo> vVideoAlbums) {
        this.vVideoAlbums = vVideoAlbums;
    }

    public ArrayList<MomentInfo> vMoments = null;

    public int iLeftFlag = 0;

    public ArrayList<SSVideoAlbumInfo> vVideoAlbums = null;

    public boolean equals(Object o) {
        if (this == o)
        {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GetMobileMomentByKeywordRsp t = (GetMobileMomentByKeywordRsp) o;
        // Both lists are compared through JceUtil, and the flag must match as well.
        return (JceUtil.equals(this.vMoments, t.vMoments) && JceUtil.equals(this.iLeftFlag, t.iLeftFlag) && JceUtil.equals(this.vVideoAlbums, t.vVideoAlbums));
    }

    public int hashCode() {
        int[] data = {
                JceUtil.hashCode(this.vMoments),
                JceUtil.hashCode(this.iLeftFlag),
                JceUtil.hashCode(this.vVideoAlbums)
        };
        // With field hashes a, b and c, the result is 31*(31*(31+a)+b)+c.
        return Arrays.hashCode(data);
    }

    public Object clone() {
        Object o = null;
        try {
            // The copy is shallow: the clone shares both list objects, so a change to one list's
            // contents shows in both.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null list writes no tag, so the reader finds tag 0 or tag 2 absent.
        if (null != this.vMoments) {
            _os.write(this.vMoments, 0);
        }
        _os.write(this.iLeftFlag, 1);
        if (null != this.vVideoAlbums) {
            _os.write(this.vVideoAlbums, 2);
        }
    }

    /**
     * Both static lists are shared across instances and filled once with a single blank element.
     * That element is only a type sample for decoding, not data.
     */
    static ArrayList<MomentInfo> cachedVMoments;
    static ArrayList<SSVideoAlbumInfo> cachedVVideoAlbums;

    public void readFrom(JceInputStream _is) {

        if (cachedVMoments == null) {
            cachedVMoments = new ArrayList<>();
            MomentInfo tmp = new MomentInfo();
            cachedVMoments.add(tmp);
        }
        // The stream returns Object, which is cast to the element type given by the sample list
        // passed in.
        this.setVMoments((ArrayList<MomentInfo>) _is.read(cachedVMoments, 0, false));

        // The current flag is passed as the default in case tag 1 is missing.
        this.setILeftFlag(_is.read(this.iLeftFlag, 1, false));

        if (cachedVVideoAlbums == null) {
            cachedVVideoAlbums = new ArrayList<>();
            SSVideoAlbumInfo tmp = new SSVideoAlbumInfo();
            cachedVVideoAlbums.add(tmp);
        }
        this.setVVideoAlbums((ArrayList<SSVideoAlbumInfo>) _is.read(cachedVVideoAlbums, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vMoments, "vMoments");
        _ds.display(this.iLeftFlag, "iLeftFlag");
        _ds.display(this.vVideoAlbums, "vVideoAlbums");
    }

    public String className() {
        return "HUYA.GetMobileMomentByKeywordRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetMobileMomentByKeywordRsp";
    }
}
