/*
 * Groups list items into a themed section made of an id, a view type and style, a title, an icon
 * string and an ordered list of NFTVListItem. The section is encoded as a JCE struct under tags 0
 * to 5. Each element of vItems is encoded as a nested NFTVListItem struct, so any change to that
 * class's tags changes this encoding too. Parcel transport wraps the same bytes: writeToParcel
 * stores them and CREATOR decodes them with readFrom.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class NFTVListTheme extends JceStruct implements Cloneable, Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Decodes the single byte array written by writeToParcel into a new theme, which includes
     * rebuilding every nested item through readFrom.
     */
    public static final Creator<NFTVListTheme> CREATOR = new Creator() {
        @Override
        public NFTVListTheme[] newArray(int size) {
            return new NFTVListTheme[size];
        }

        @Override
        public NFTVListTheme createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            NFTVListTheme retObj = new NFTVListTheme();
            retObj.readFrom(jceInputStream);
            return retObj;
        }
    };
    public String sId = "";

    public String getSId() {
        return this.sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    /**
     * iViewType and iViewStyle are separate primitives written under tags 1 and 2. Both are always
     * present in the output.
     */
    public int iViewType = 0;

    public int getIViewType() {
        return this.iViewType;
    }

    public void setIViewType(int iViewType) {
        this.iViewType = iViewType;
    }

    public int iViewStyle = 0;

    public int getIViewStyle() {
        return this.iViewStyle;
    }

    public void setIViewStyle(int iViewStyle) {
        this.iViewStyle = iViewStyle;
    }

    public String sTitle = "";

    public String getSTitle() {
        return this.sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String sIcon = "";

    public String getSIcon() {
        return this.sIcon;
    }

    public void setSIcon(String sIcon) {
        this.sIcon = sIcon;
    }

    /**
     * The default is null, so tag 5 is omitted until a list is set. The getter and setter share
     * the caller's list rather than copying it, so items added later are included when the theme
     * is next written.
     */
    public ArrayList<NFTVListItem> vItems = null;

    public ArrayList<NFTVListItem> getVItems() {
        return this.vItems;
    }

    public void setVItems(ArrayList<NFTVListItem> vItems) {
        this.vItems = vItems;
    }

    public NFTVListTheme() {
        this.setSId(this.sId);
        this.setIViewType(this.iViewType);
        this.setIViewStyle(this.iViewStyle);
        this.setSTitle(this.sTitle);
        this.setSIcon(this.sIcon);
        this.setVItems(this.vItems);
    }

    public NFTVListTheme(String sId, int iViewType, int iViewStyle, String sTitle, String sIcon, ArrayList<NFTVListItem> vItems) {
        this.setSId(sId);
        this.setIViewType(iViewType);
        this.setIViewStyle(iViewStyle);
        this.setSTitle(sTitle);
        this.setSIcon(sIcon);
        this.setVItems(vItems);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (null == other) {
            return false;
        } else if (getClass() != other.getClass()) {
            return false;
        }
        // Compares the six fields in tag order. For vItems this includes the elements, so two
        // themes match only if their items compare equal as NFTVListItem does it.
        NFTVListTheme theme = (NFTVListTheme) other;
        if (!JceUtil.equals(this.sId, theme.sId)) {
            return false;
        }
        if (!JceUtil.equals(this.iViewType, theme.iViewType)) {
            return false;
        }
        if (!JceUtil.equals(this.iViewStyle, theme.iViewStyle)) {
            return false;
        }
        if (!JceUtil.equals(this.sTitle, theme.sTitle)) {
            return false;
        }
        if (!JceUtil.equals(this.sIcon, theme.sIcon)) {
            return false;
        }
        if (!JceUtil.equals(this.vItems, theme.vItems)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sId), JceUtil.hashCode(this.iViewType), JceUtil.hashCode(this.iViewStyle), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sIcon),
                JceUtil.hashCode(this.vItems)});
    }

    /**
     * Returns whatever super.clone produces, or null if that throws CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        Object copy;
        try {
            copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            copy = null;
        }
        return copy;
    }

    /**
     * sId, sTitle, sIcon and vItems are written only when non-null, while the two int fields are
     * always written. An empty but non-null vItems list is still written under tag 5.
     */
    @Override
    public void writeTo(JceOutputStream outputStream) {
        if (null != this.sId) {
            outputStream.write(this.sId, 0);
        }
        outputStream.write(this.iViewType, 1);
        outputStream.write(this.iViewStyle, 2);
        if (null != this.sTitle) {
            outputStream.write(this.sTitle, 3);
        }
        if (null != this.sIcon) {
            outputStream.write(this.sIcon, 4);
        }
        if (null != this.vItems) {
            outputStream.write(this.vItems, 5);
        }
    }

    /**
     * Static one-element prototype shared by every theme and built on the first readFrom call. Its
     * single NFTVListItem tells the reader to decode tag 5 as a list of items.
     */
    static ArrayList<NFTVListItem> cache_vItems;

    /**
     * Reads tags 0 to 5 in the order writeTo writes them, each with false as the required flag.
     * The two int reads pass the current value as the default, so a missing tag keeps that value.
     */
    @Override
    public void readFrom(JceInputStream inputStream) {
        this.setSId(inputStream.readString(0, false));

        this.setIViewType(inputStream.read(this.iViewType, 1, false));

        this.setIViewStyle(inputStream.read(this.iViewStyle, 2, false));

        this.setSTitle(inputStream.readString(3, false));

        this.setSIcon(inputStream.readString(4, false));

        if (cache_vItems == null) {
            cache_vItems = new ArrayList<NFTVListItem>();
            NFTVListItem item = new NFTVListItem();
            cache_vItems.add(item);
        }
        this.setVItems((ArrayList) inputStream.read(cache_vItems, 5, false));
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sId, "sId");
        displayer.display(this.iViewType, "iViewType");
        displayer.display(this.iViewStyle, "iViewStyle");
        displayer.display(this.sTitle, "sTitle");
        displayer.display(this.sIcon, "sIcon");
        displayer.display(this.vItems, "vItems");
    }

    /**
     * Ignores flags and sends the whole theme, nested items included, as one JCE byte array.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutPutStream = new JceOutputStream();
        this.writeTo(jceOutPutStream);
        parcel.writeByteArray(jceOutPutStream.toByteArray());
    }

    public String className() {
        return "HUYA.NFTVListTheme";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVListTheme";
    }
}
