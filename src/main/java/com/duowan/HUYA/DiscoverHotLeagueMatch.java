/*
 * Holds one hot league entry, with a display position, name, logo picture link, live flag, game
 * id, host id and live type, and converts it to and from the JCE tagged format. writeTo emits the
 * seven fields under tags 0 to 6 in declaration order, and readFrom reads the same tags back
 * through the setters, so the two must stay in step. equals, hashCode and display walk the same
 * seven fields in the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DiscoverHotLeagueMatch extends JceStruct implements Cloneable
{
    //显示位置
    public int weight = 0;

    //名称
    public String name = "";

    /**
     * Sent under tag 2 and skipped on write when null.
     */
    public String logo_pic_url = "";

    //是否直播
    public boolean bLiveing = true;

    //游戏id
    public int mid = 0;

    //主播id
    public long live_uid = 0L;

    //直播类型
    public int iLiveType = 0;

    /**
     * Keeps the field initial values; bLiveing starts as true, not false, so a freshly built entry
     * reports itself as live until set otherwise.
     */
    public DiscoverHotLeagueMatch()
    {
        setWeight(this.weight);
        setName(this.name);
        setLogo_pic_url(this.logo_pic_url);
        setBLiveing(this.bLiveing);
        setMid(this.mid);
        setLive_uid(this.live_uid);
        setILiveType(this.iLiveType);
    }

    /**
     * Assigns all seven fields through their setters in tag order; null strings are stored as
     * given and later left out by writeTo.
     */
    public DiscoverHotLeagueMatch(int weight, String name, String logo_pic_url, boolean bLiveing, int mid, long live_uid, int iLiveType)
    {
        setWeight(weight);
        setName(name);
        setLogo_pic_url(logo_pic_url);
        setBLiveing(bLiveing);
        setMid(mid);
        setLive_uid(live_uid);
        setILiveType(iLiveType);
    }

    public int getWeight()
    {
        return this.weight;
    }

    public void setWeight(int weight)
    {
        this.weight = weight;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getLogo_pic_url()
    {
        return this.logo_pic_url;
    }

    public void setLogo_pic_url(String logo_pic_url)
    {
        this.logo_pic_url = logo_pic_url;
    }

    public boolean getBLiveing()
    {
        return this.bLiveing;
    }

    public void setBLiveing(boolean bLiveing)
    {
        this.bLiveing = bLiveing;
    }

    public int getMid()
    {
        return this.mid;
    }

    public void setMid(int mid)
    {
        this.mid = mid;
    }

    public long getLive_uid()
    {
        return this.live_uid;
    }

    public void setLive_uid(long live_uid)
    {
        this.live_uid = live_uid;
    }

    public int getILiveType()
    {
        return this.iLiveType;
    }

    public void setILiveType(int iLiveType)
    {
        this.iLiveType = iLiveType;
    }

    /**
     * Requires the exact same runtime class, then compares all seven fields with JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        DiscoverHotLeagueMatch discoverHotLeagueMatch = (DiscoverHotLeagueMatch)o;
        return ((JceUtil.equals(this.weight, discoverHotLeagueMatch.weight))
            && (JceUtil.equals(this.name, discoverHotLeagueMatch.name))
            && (JceUtil.equals(this.logo_pic_url, discoverHotLeagueMatch.logo_pic_url))
            && (JceUtil.equals(this.bLiveing, discoverHotLeagueMatch.bLiveing))
            && (JceUtil.equals(this.mid, discoverHotLeagueMatch.mid))
            && (JceUtil.equals(this.live_uid, discoverHotLeagueMatch.live_uid))
            && (JceUtil.equals(this.iLiveType, discoverHotLeagueMatch.iLiveType)));
    }

    /**
     * Uses the same fields as equals, combined in declaration order by Arrays.hashCode, so equal
     * entries hash alike.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(this.weight),
            JceUtil.hashCode(this.name),
            JceUtil.hashCode(this.logo_pic_url),
            JceUtil.hashCode(this.bLiveing),
            JceUtil.hashCode(this.mid),
            JceUtil.hashCode(this.live_uid),
            JceUtil.hashCode(this.iLiveType)
        });
    }

    /**
     * Returns super.clone(), or null when a CloneNotSupportedException is swallowed.
     */
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Numeric and boolean fields are always written; the two strings are written only when
     * non-null.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.weight, 0);
        // A null name omits tag 1, and readFrom accepts its absence because every tag is optional
        // there.
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        if (this.logo_pic_url != null) {
            _os.write(this.logo_pic_url, 2);
        }
        // The live flag is written every time, even when it still holds its default of true.
        _os.write(this.bLiveing, 3);
        _os.write(this.mid, 4);
        _os.write(this.live_uid, 5);
        _os.write(this.iLiveType, 6);
    }

    /**
     * Every read passes required as false, so an input lacking a tag does not stop decoding; tags
     * must match writeTo exactly.
     */
    public void readFrom(JceInputStream _is)
    {
        // The current value is the default returned for a missing tag 0, so an absent weight keeps
        // whatever the object already held.
        setWeight(_is.read(this.weight, 0, false));
        setName(_is.readString(1, false));
        setLogo_pic_url(_is.readString(2, false));
        // For a stream without tag 3, bLiveing keeps its current value, true on a fresh instance.
        setBLiveing(_is.read(this.bLiveing, 3, false));
        setMid(_is.read(this.mid, 4, false));
        setLive_uid(_is.read(this.live_uid, 5, false));
        setILiveType(_is.read(this.iLiveType, 6, false));
    }

    /**
     * Appends each field with its name at the given indent level, in tag order.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.weight, "weight");
        _ds.display(this.name, "name");
        _ds.display(this.logo_pic_url, "logo_pic_url");
        _ds.display(this.bLiveing, "bLiveing");
        _ds.display(this.mid, "mid");
        _ds.display(this.live_uid, "live_uid");
        _ds.display(this.iLiveType, "iLiveType");
    }

    /**
     * Name without the Java package prefix; fullClassName below adds it.
     */
    public String className() {
        return "HUYA.DiscoverHotLeagueMatch";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DiscoverHotLeagueMatch";
    }
}
