/*
 * Response message for the TV hot-search ranking, holding three lists of ranked search words:
 * overall, presenter and game. writeTo encodes each non-null list under Jce tags 0, 1 and 2, and
 * readFrom decodes the same tags in the same order, so tags must stay aligned between the two
 * methods and with the sender. Decoding relies on static one-element prototype lists shared by all
 * instances. equals compares the three lists field by field through JceUtil.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTVHotSearchRankRsp extends JceStruct implements Cloneable {

    /**
     * Overall ranking; like the other two lists it may be null, and null lists are left out when
     * encoding.
     */
    public ArrayList<SearchRankWordInfo> vAllRank = null;

    public ArrayList<SearchRankWordInfo> vPresenterRank = null;

    public ArrayList<SearchRankWordInfo> vGameRank = null;

    public GetTVHotSearchRankRsp() {
        setVAllRank(vAllRank);
        setVPresenterRank(vPresenterRank);
        setVGameRank(vGameRank);
    }

    public GetTVHotSearchRankRsp(ArrayList<SearchRankWordInfo> vAllRank, ArrayList<SearchRankWordInfo> vPresenterRank, ArrayList<SearchRankWordInfo> vGameRank) {
        setVAllRank(vAllRank);
        setVPresenterRank(vPresenterRank);
        setVGameRank(vGameRank);
    }

    public ArrayList<SearchRankWordInfo> getVAllRank() {
        return vAllRank;
    }

    public void setVAllRank(ArrayList<SearchRankWordInfo> allRank) {
        vAllRank = allRank;
    }

    public ArrayList<SearchRankWordInfo> getVPresenterRank() {
        return vPresenterRank;
    }

    public void setVPresenterRank(ArrayList<SearchRankWordInfo> presenterRank) {
        vPresenterRank = presenterRank;
    }

    public ArrayList<SearchRankWordInfo> getVGameRank() {
        return vGameRank;
    }

    public void setVGameRank(ArrayList<SearchRankWordInfo> gameRank) {
        vGameRank = gameRank;
    }


    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetTVHotSearchRankRsp other = (GetTVHotSearchRankRsp) o;
        // Two responses are equal only if they are of exactly this class and all three lists match
        // pairwise.
        return (JceUtil.equals(this.vAllRank, other.vAllRank))
                && (JceUtil.equals(this.vPresenterRank, other.vPresenterRank))
                && (JceUtil.equals(this.vGameRank, other.vGameRank));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Each list is written only when non-null; for example, if only vGameRank is set, the output
     * holds a single entry under tag 2 and tags 0 and 1 are absent.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != vAllRank) {
            _os.write(vAllRank, 0);
        }
        if (null != vPresenterRank) {
            _os.write(vPresenterRank, 1);
        }
        if (null != vGameRank) {
            _os.write(vGameRank, 2);
        }
    }

    /**
     * Static prototypes built lazily on the first readFrom; each holds one empty
     * SearchRankWordInfo so the stream can tell the element type of the list it decodes.
     */
    static ArrayList<SearchRankWordInfo> cache_vAllRank;

    static ArrayList<SearchRankWordInfo> cache_vPresenterRank;

    static ArrayList<SearchRankWordInfo> cache_vGameRank;

    /**
     * Tags are read in ascending order 0, 1, 2, matching the order in which writeTo emits them.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_vAllRank) {
            cache_vAllRank = new ArrayList<SearchRankWordInfo>();
            SearchRankWordInfo info = new SearchRankWordInfo();
            cache_vAllRank.add(info);
        }
        this.setVAllRank((ArrayList<SearchRankWordInfo>) _is.read(cache_vAllRank, 0, false));
        if (null == cache_vPresenterRank) {
            cache_vPresenterRank = new ArrayList<SearchRankWordInfo>();
            SearchRankWordInfo info = new SearchRankWordInfo();
            cache_vPresenterRank.add(info);
        }
        this.setVPresenterRank((ArrayList<SearchRankWordInfo>) _is.read(cache_vPresenterRank, 1, false));
        if (null == cache_vGameRank) {
            cache_vGameRank = new ArrayList<SearchRankWordInfo>();
            SearchRankWordInfo info = new SearchRankWordInfo();
            cache_vGameRank.add(info);
        }
        this.setVGameRank((ArrayList<SearchRankWordInfo>) _is.read(cache_vGameRank, 2, false));
    }

    /**
     * Appends the three lists to sb at the given nesting level, each labelled with its field name.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(vAllRank, "vAllRank");
        _os.display(vPresenterRank, "vPresenterRank");
        _os.display(vGameRank, "vGameRank");
    }

    public String className() {
        return "HUYA.GetTVHotSearchRankRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVHotSearchRankRsp";
    }
}
