/*
 * Holds one TV banner entry as a JCE struct: 25 public fields, each bound to a fixed wire tag from
 * 0 to 24. writeTo and readFrom walk the fields in that same tag order, and equals compares all 25
 * fields. display prints them in the same order. A caller either fills the fields and calls
 * writeTo, or calls readFrom, which overwrites every field from the stream.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class TVBannerItem extends JceStruct implements Cloneable
{
    /**
     * Numbers start at zero and strings at empty rather than null, so a default instance passed to
     * writeTo emits all 25 tags; a null string field would have its tag left out.
     */
    public TVBannerItem()
    {
        lUid = 0L;
        iWeight = 0;
        iIsBluRay = 0;
        sGameFullName = "";
        sGameHostName = "";
        iScreenType = 0;
        sTitle = "";
        iTotalCount = 0;
        iIsTop = 0;
        iIsPush = 0;
        lLiveChannel = 0L;
        iBussType = 0;
        lYYid = 0L;
        sScreenshot = "";
        iRecommendSite = 0;
        sPic = "";
        iLiveSourceType = 0;
        sVedioUrl = "";
        sPrivateHost = "";
        sNick = "";
        sAvatar180 = "";
        iGid = 0;
        iBitRate = 0;
        lChannel = 0L;
        sIntroduction = "";
    }
    
    /**
     * Stores each argument as given, with no checks. A null String argument is accepted, but that
     * field's tag is then skipped by writeTo.
     */
    public TVBannerItem(long lUid, int iWeight, int iIsBluRay, String sGameFullName, String sGameHostName,
                        int iScreenType, String sTitle, int iTotalCount, int iIsTop, int iIsPush, long lLiveChannel,
                        int iBussType, long lYYid, String sScreenshot, int iRecommendSite, String sPic,
                        int iLiveSourceType, String sVedioUrl, String sPrivateHost, String sNick, String sAvatar180,
                        int iGid, int iBitRate, long lChannel, String sIntroduction)
    {
        this.lUid = lUid;
        this.iWeight = iWeight;
        this.iIsBluRay = iIsBluRay;
        this.sGameFullName = sGameFullName;
        this.sGameHostName = sGameHostName;
        this.iScreenType = iScreenType;
        this.sTitle = sTitle;
        this.iTotalCount = iTotalCount;
        this.iIsTop = iIsTop;
        this.iIsPush = iIsPush;
        this.lLiveChannel = lLiveChannel;
        this.iBussType = iBussType;
        this.lYYid = lYYid;
        this.sScreenshot = sScreenshot;
        this.iRecommendSite = iRecommendSite;
        this.sPic = sPic;
        this.iLiveSourceType = iLiveSourceType;
        this.sVedioUrl = sVedioUrl;
        this.sPrivateHost = sPrivateHost;
        this.sNick = sNick;
        this.sAvatar180 = sAvatar180;
        this.iGid = iGid;
        this.iBitRate = iBitRate;
        this.lChannel = lChannel;
        this.sIntroduction = sIntroduction;
    }
    
    /**
     * Same-class check first, then a field-by-field comparison in tag order that stops at the
     * first mismatch. Every serialized field takes part, so two items are equal only if they would
     * carry the same values on the wire.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        TVBannerItem t = (TVBannerItem)o;
        return (JceUtil.equals(lUid, t.lUid)) && (JceUtil.equals(iWeight, t.iWeight))
               && (JceUtil.equals(iIsBluRay, t.iIsBluRay)) && (JceUtil.equals(sGameFullName, t.sGameFullName))
               && (JceUtil.equals(sGameHostName, t.sGameHostName)) && (JceUtil.equals(iScreenType, t.iScreenType))
               && (JceUtil.equals(sTitle, t.sTitle)) && (JceUtil.equals(iTotalCount, t.iTotalCount))
               && (JceUtil.equals(iIsTop, t.iIsTop)) && (JceUtil.equals(iIsPush, t.iIsPush))
               && (JceUtil.equals(lLiveChannel, t.lLiveChannel)) && (JceUtil.equals(iBussType, t.iBussType))
               && (JceUtil.equals(lYYid, t.lYYid)) && (JceUtil.equals(sScreenshot, t.sScreenshot))
               && (JceUtil.equals(iRecommendSite, t.iRecommendSite)) && (JceUtil.equals(sPic, t.sPic))
               && (JceUtil.equals(iLiveSourceType, t.iLiveSourceType))
               && (JceUtil.equals(sVedioUrl, t.sVedioUrl)) && (JceUtil.equals(sPrivateHost, t.sPrivateHost))
               && (JceUtil.equals(sNick, t.sNick)) && (JceUtil.equals(sAvatar180, t.sAvatar180))
               && (JceUtil.equals(iGid, t.iGid)) && (JceUtil.equals(iBitRate, t.iBitRate))
               && (JceUtil.equals(lChannel, t.lChannel)) && (JceUtil.equals(sIntroduction, t.sIntroduction));
    }
    
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Object.clone gives a shallow copy; the copy shares the String references, which are
     * immutable. If super.clone threw, o would stay null and be returned.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return o;
    }
    
    /**
     * Emits each field under its tag in ascending order, 0 through 24, and these tag numbers must
     * stay in step with readFrom. Numeric fields are always written.
     */
    public void writeTo(JceOutputStream _os)
    {
	    _os.write(lUid, 0);
	    _os.write(iWeight, 1);
	    _os.write(iIsBluRay, 2);
	    // A null String is not written at all, so the receiver sees tag 3 as absent; for example,
	    // an item with sTitle null and everything else set writes 24 tags.
	    if (null != sGameFullName)
	    {
	        _os.write(sGameFullName, 3);
	    }
	    if (null != sGameHostName)
	    {
	        _os.write(sGameHostName, 4);
	    }
	    _os.write(iScreenType, 5);
	    if (null != sTitle)
	    {
	        _os.write(sTitle, 6);
	    }
	    _os.write(iTotalCount, 7);
	    _os.write(iIsTop, 8);
	    _os.write(iIsPush, 9);
	    _os.write(lLiveChannel, 10);
	    _os.write(iBussType, 11);
	    _os.write(lYYid, 12);
	    if (null != sScreenshot)
	    {
	        _os.write(sScreenshot, 13);
	    }
	    _os.write(iRecommendSite, 14);
	    if (null != sPic)
	    {
	        _os.write(sPic, 15);
	    }
	    _os.write(iLiveSourceType, 16);
	    if (null != sVedioUrl)
	    {
	        _os.write(sVedioUrl, 17);
	    }
	    if (null != sPrivateHost)
	    {
	        _os.write(sPrivateHost, 18);
	    }
	    if (null != sNick)
	    {
	        _os.write(sNick, 19);
	    }
	    if (null != sAvatar180)
	    {
	        _os.write(sAvatar180, 20);
	    }
	    _os.write(iGid, 21);
	    _os.write(iBitRate, 22);
	    _os.write(lChannel, 23);
	    if (null != sIntroduction)
	    {
	        _os.write(sIntroduction, 24);
	    }
    }
    
    /**
     * Every read passes false for the required flag, so a stream lacking a tag does not stop the
     * rest from being read. Numeric reads also pass the field's current value. String reads pass
     * no current value, so each String field takes whatever readString returns for its tag.
     */
    public void readFrom(JceInputStream _is)
    {
        lUid = (_is.read(lUid, 0, false));
        iWeight = (_is.read(iWeight, 1, false));
        iIsBluRay = (_is.read(iIsBluRay, 2, false));
        sGameFullName = (_is.readString(3, false));
        sGameHostName = (_is.readString(4, false));
        iScreenType = (_is.read(iScreenType, 5, false));
        sTitle = (_is.readString(6, false));
        iTotalCount = (_is.read(iTotalCount, 7, false));
        iIsTop = (_is.read(iIsTop, 8, false));
        iIsPush = (_is.read(iIsPush, 9, false));
        lLiveChannel = (_is.read(lLiveChannel, 10, false));
        iBussType = (_is.read(iBussType, 11, false));
        lYYid = (_is.read(lYYid, 12, false));
        sScreenshot = (_is.readString(13, false));
        iRecommendSite = (_is.read(iRecommendSite, 14, false));
        sPic = (_is.readString(15, false));
        iLiveSourceType = (_is.read(iLiveSourceType, 16, false));
        sVedioUrl = (_is.readString(17, false));
        sPrivateHost = (_is.readString(18, false));
        sNick = (_is.readString(19, false));
        sAvatar180 = (_is.readString(20, false));
        iGid = (_is.read(iGid, 21, false));
        iBitRate = (_is.read(iBitRate, 22, false));
        lChannel = (_is.read(lChannel, 23, false));
        sIntroduction = (_is.readString(24, false));
    }
    
    /**
     * Writes one entry per field into _os through a JceDisplayer at nesting depth _level, in tag
     * order with the field's own name as the label.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(iWeight, "iWeight");
        _ds.display(iIsBluRay, "iIsBluRay");
        _ds.display(sGameFullName, "sGameFullName");
        _ds.display(sGameHostName, "sGameHostName");
        _ds.display(iScreenType, "iScreenType");
        _ds.display(sTitle, "sTitle");
        _ds.display(iTotalCount, "iTotalCount");
        _ds.display(iIsTop, "iIsTop");
        _ds.display(iIsPush, "iIsPush");
        _ds.display(lLiveChannel, "lLiveChannel");
        _ds.display(iBussType, "iBussType");
        _ds.display(lYYid, "lYYid");
        _ds.display(sScreenshot, "sScreenshot");
        _ds.display(iRecommendSite, "iRecommendSite");
        _ds.display(sPic, "sPic");
        _ds.display(iLiveSourceType, "iLiveSourceType");
        _ds.display(sVedioUrl, "sVedioUrl");
        _ds.display(sPrivateHost, "sPrivateHost");
        _ds.display(sNick, "sNick");
        _ds.display(sAvatar180, "sAvatar180");
        _ds.display(iGid, "iGid");
        _ds.display(iBitRate, "iBitRate");
        _ds.display(lChannel, "lChannel");
        _ds.display(sIntroduction, "sIntroduction");
    }
    
    public String className()
    {
        return "HUYA.TVBannerItem";
    }
    
    /**
     * Built by prefixing the package name to className(), so any change to className() also
     * changes this value.
     */
    public String fullClassName()
    {
        return "com.duowan.HUYA." + className();
    }
    
    /**
     * Wire tag 0; written and read as a long.
     */
    public long lUid;
    /**
     * 权重
     */
    public int iWeight;
    /**
     * 蓝光信号
     */
    public int iIsBluRay;
    /**
     * 游戏名称
     */
    public String sGameFullName;
    /**
     * Wire tag 4; skipped on write when null.
     */
    public String sGameHostName;
    /**
     * Wire tag 5.
     */
    public int iScreenType;
    public String sTitle;
    /**
     * Wire tag 7; tags 8 through 12 follow in declaration order.
     */
    public int iTotalCount;
    /**
     * 是否置顶
     */
    public int iIsTop;
    /**
     * 是否push通知
     */
    public int iIsPush;
    /**
     * 直播频道
     */
    public long lLiveChannel;
    /**
     * Wire tag 11.
     */
    public int iBussType;
    public long lYYid;
    /**
     * 图片Url
     */
    public String sScreenshot;
    /**
     * Wire tag 14; the fields below carry tags 15 through 24 in declaration order.
     */
    public int iRecommendSite;
    public String sPic;
    public int iLiveSourceType;
    public String sVedioUrl;
    public String sPrivateHost;
    public String sNick;
    /**
     * Wire tag 20; skipped on write when null.
     */
    public String sAvatar180;
    public int iGid;
    public int iBitRate;
    public long lChannel;
    /**
     * Wire tag 24, the last field both written and read.
     */
    public String sIntroduction;
}
