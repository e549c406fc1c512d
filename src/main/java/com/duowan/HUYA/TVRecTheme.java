/*
 * Holds a TV recommendation theme as a JCE struct: an id, a title, an icon, a view type and style,
 * a list of TVListItem entries and a list of FilterTag entries on tags 0 to 6. Both constructors
 * and readFrom assign fields only through the setters. To decode the two lists, readFrom relies on
 * the static lists cache_vItems and cache_vTags, which are built on the first read and then shared
 * by every instance.
 */
package com.duowan.HUYA;

import com.dallevex.nftv.protocol.FilterTag;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class TVRecTheme extends JceStruct implements Cloneable
{
    /**
     * The lists start as null, so writeTo leaves tags 4 and 5 out until a list is set. The setter
     * calls then store the same values again.
     */
    public TVRecTheme()
    {
        sId = "";
        iViewType = 0;
        sTitle = "";
        sIcon = "";
        vItems = null;
        vTags = null;
        iViewStyle = 0;
        setSId(this.sId);
        setIViewType(this.iViewType);
        setSTitle(this.sTitle);
        setSIcon(this.sIcon);
        setVItems(this.vItems);
        setVTags(this.vTags);
        setIViewStyle(this.iViewStyle);
    }
    
    /**
     * The lists are kept by reference, so later changes the caller makes to them show up in this
     * theme and in what writeTo sends.
     */
    public TVRecTheme(String sId, int iViewType, String sTitle, String sIcon, ArrayList<TVListItem> vItems,
                      ArrayList<FilterTag> vTags, int iViewStyle)
    {
        
        setSId(sId);
        setIViewType(iViewType);
        setSTitle(sTitle);
        setSIcon(sIcon);
        setVItems(vItems);
        setVTags(vTags);
        setIViewStyle(iViewStyle);
    }
    
    public String getSId()
    {
        return sId;
    }
    
    public void setSId(String sId)
    {
        this.sId = sId;
    }
    
    public int getIViewType()
    {
        return iViewType;
    }
    
    public void setIViewType(int iViewType)
    {
        this.iViewType = iViewType;
    }
    
    public String getSTitle()
    {
        return sTitle;
    }
    
    public void setSTitle(String sTitle)
    {
        this.sTitle = sTitle;
    }
    
    public String getSIcon()
    {
        return sIcon;
    }
    
    public void setSIcon(String sIcon)
    {
        this.sIcon = sIcon;
    }
    
    public ArrayList<TVListItem> getVItems()
    {
        return vItems;
    }
    
    public void setVItems(ArrayList<TVListItem> vItems)
    {
        this.vItems = vItems;
    }
    
    public ArrayList<FilterTag> getVTags()
    {
        return vTags;
    }
    
    public void setVTags(ArrayList<FilterTag> vTags)
    {
        this.vTags = vTags;
    }
    
    public int getIViewStyle()
    {
        return iViewStyle;
    }
    
    public void setIViewStyle(int iViewStyle)
    {
        this.iViewStyle = iViewStyle;
    }
    
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        TVRecTheme t = (TVRecTheme)o;
        return (JceUtil.equals(sId, t.sId)) && (JceUtil.equals(iViewType, t.iViewType))
               && (JceUtil.equals(sTitle, t.sTitle)) && (JceUtil.equals(sIcon, t.sIcon))
               && (JceUtil.equals(vItems, t.vItems)) && (JceUtil.equals(vTags, t.vTags))
               && (JceUtil.equals(iViewStyle, t.iViewStyle));
    }
    
    /**
     * Builds seven per-field hashes and combines them with Arrays.hashCode, using the same seven
     * fields equals compares, so equal themes hash alike.
     */
    public int hashCode()
    {
        int[] result = new int[7];
        result[0] = JceUtil.hashCode(sId);
        result[1] = JceUtil.hashCode(iViewType);
        result[2] = JceUtil.hashCode(sTitle);
        result[3] = JceUtil.hashCode(sIcon);
        result[4] = JceUtil.hashCode(vItems);
        result[5] = JceUtil.hashCode(vTags);
        result[6] = JceUtil.hashCode(iViewStyle);
        return Arrays.hashCode(result);
    }
    
    /**
     * Shallow copy: the clone and the original share the same vItems and vTags list objects.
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
     * Writes tags 0 to 6 in order. Null strings or lists are skipped, while the two ints are
     * always written.
     */
    public void writeTo(JceOutputStream _os)
    {
	    if (null != sId)
	    {
	        _os.write(sId, 0);
	    }
	    _os.write(iViewType, 1);
	    if (null != sTitle)
	    {
	        _os.write(sTitle, 2);
	    }
	    if (null != sIcon)
	    {
	        _os.write(sIcon, 3);
	    }
	    if (null != vItems)
	    {
	        _os.write(vItems, 4);
	    }
	    if (null != vTags)
	    {
	        _os.write(vTags, 5);
	    }
	    _os.write(iViewStyle, 6);
    }
    
    /**
     * Reads in the same tag order writeTo uses, with each tag optional.
     */
    public void readFrom(JceInputStream _is)
    {
        setSId(_is.readString(0, false));
        setIViewType(_is.read(iViewType, 1, false));
        setSTitle(_is.readString(2, false));
        setSIcon(_is.readString(3, false));
        // On first use, builds a one-element list holding a fresh TVListItem and passes it to the
        // read as the template for tag 4. It is built once and reused by later reads.
        if (null == cache_vItems)
        {
            cache_vItems = new ArrayList<TVListItem>();
            TVListItem item = new TVListItem();
            cache_vItems.add(item);
        }
        // The read result is cast back to ArrayList<TVListItem> and replaces vItems, so the
        // template list itself is not stored in the field.
        setVItems((ArrayList<TVListItem>)_is.read(cache_vItems, 4, false));
        if (null == cache_vTags)
        {
            cache_vTags = new ArrayList<FilterTag>();
            FilterTag tag = new FilterTag();
            cache_vTags.add(tag);
        }
        // Same approach for tag 5, with a FilterTag template.
        setVTags((ArrayList<FilterTag>)_is.read(cache_vTags, 5, false));
        setIViewStyle(_is.read(iViewStyle, 6, false));
    }
    
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sId, "sId");
        _ds.display(iViewType, "iViewType");
        _ds.display(sTitle, "sTitle");
        _ds.display(sIcon, "sIcon");
        _ds.display(vItems, "vItems");
        _ds.display(vTags, "vTags");
        _ds.display(iViewStyle, "iViewStyle");
    }
    
    public String className()
    {
        return "HUYA.TVRecTheme";
    }
    
    public String fullClassName()
    {
        // A fixed literal that does not call className().
        return "com.duowan.HUYA.TVRecTheme";
    }
    
    /**
     * 主题id
     */
    public String sId;
    /**
     * 类型
     */
    public int iViewType;
    /**
     * 标题
     */
    public String sTitle;
    /**
     * 图标
     */
    public String sIcon;
    /**
     * 列表
     */
    public ArrayList<TVListItem> vItems;
    /**
     * 标签
     */
    public ArrayList<FilterTag> vTags;
    /**
     * 显示样式
     */
    public int iViewStyle;
    /**
     * Static, so it is shared by every TVRecTheme and created by whichever readFrom runs first; it
     * acts only as a decoding template and never holds decoded data.
     */
    static ArrayList<TVListItem> cache_vItems;
    static ArrayList<FilterTag> cache_vTags;
    
}
