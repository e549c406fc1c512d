/*
 * Response to the topic page query: a list of live entries (tag 0), a more-pages flag (tag 1), a
 * live count (tag 2) and a list of videos (tag 3). writeTo and readFrom handle these in the same
 * tag order. Two static one-element lists are shared by all instances and tell the JCE stream
 * which element type to build when it decodes each list.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取专题页面的直播和视频返回
 */
public final class GetTVTopicLivesRsp extends JceStruct implements Cloneable {

    public ArrayList<GameLiveInfo> vGameLiveInfo = null;
    /**
     * Defaults to true, and readFrom passes this value as its fallback, so a freshly built
     * response read without tag 1 reports more pages.
     */
    public boolean bHasMore = true;
    public int iTopicLiveNum = 0;
    public ArrayList<VideoInfo> vVideos = null;

    public GetTVTopicLivesRsp() {
    }

    public GetTVTopicLivesRsp(ArrayList<GameLiveInfo> vGameLiveInfo, boolean bHasMore, int iTopicLiveNum, ArrayList<VideoInfo> vVideos) {
        this.vGameLiveInfo = vGameLiveInfo;
        this.bHasMore = bHasMore;
        this.iTopicLiveNum = iTopicLiveNum;
        this.vVideos = vVideos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetTVTopicLivesRsp that = (GetTVTopicLivesRsp) o;
        return JceUtil.equals(this.vGameLiveInfo, that.vGameLiveInfo) &&
                JceUtil.equals(this.bHasMore, that.bHasMore) &&
                JceUtil.equals(this.iTopicLiveNum, that.iTopicLiveNum) &&
                JceUtil.equals(this.vVideos, that.vVideos);
    }

    @Override
    public int hashCode() {
        // Every call prints a stack trace and returns 0, whatever the field values.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The shallow copy shares both list objects with the original, so adding to a list in
            // one is seen in the other.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Type templates for decoding tags 0 and 3, each filled with one empty element on the first
     * readFrom.
     */
    static ArrayList<GameLiveInfo> cache_vGameLiveInfo;
    static ArrayList<VideoInfo> cache_vVideos;

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null lists are skipped on write, so tags 0 and 3 may be absent while tags 1 and 2 are
        // always written.
        if (this.vGameLiveInfo != null) {
            _os.write(this.vGameLiveInfo, 0);
        }
        _os.write(this.bHasMore, 1);
        _os.write(this.iTopicLiveNum, 2);
        if (this.vVideos != null) {
            _os.write(this.vVideos, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_vGameLiveInfo == null) {
            cache_vGameLiveInfo = new ArrayList<>();
            // The single dummy element is what carries the element type to the decoder.
            cache_vGameLiveInfo.add(new GameLiveInfo());
        }
        this.vGameLiveInfo = (ArrayList<GameLiveInfo>) _is.read(cache_vGameLiveInfo, 0, false);
        this.bHasMore = _is.read(this.bHasMore, 1, false);
        this.iTopicLiveNum = _is.read(this.iTopicLiveNum, 2, false);
        if (cache_vVideos == null) {
            cache_vVideos = new ArrayList<>();
            cache_vVideos.add(new VideoInfo());
        }
        this.vVideos = (ArrayList<VideoInfo>) _is.read(cache_vVideos, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vGameLiveInfo, "vGameLiveInfo");
        _ds.display(this.bHasMore, "bHasMore");
        _ds.display(this.iTopicLiveNum, "iTopicLiveNum");
        _ds.display(this.vVideos, "vVideos");
    }

    public String className() {
        return "HUYA.GetTVTopicLivesRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVTopicLivesRsp";
    }
}
