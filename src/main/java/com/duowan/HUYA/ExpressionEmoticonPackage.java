/*
 * Describes an emoticon package: ID, name, type, cover, lock state and lock message, plus two
 * lists, one of ExpressionEmoticon and one of UnavailEmoticon. It is encoded in the JCE tagged
 * format under tags 0 to 7. writeTo hands each list to the stream whole. readFrom decodes the
 * lists using static single-element template lists, which are built the first time readFrom runs
 * and shared by every instance after that. Parcel support reuses this encoding as one byte array.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 表情包
 */
public class ExpressionEmoticonPackage extends JceStruct implements Cloneable, Parcelable {

    /**
     * 表情包id
     */
    @Nullable
    public String sPackageId = "";

    /**
     * 表情包名称
     */
    @Nullable
    public String sName = "";

    /**
     * 表情包类型
     */
    public int iType = 0;

    /**
     * 封面图片url地址
     */
    @Nullable
    public String sCoverUrl = "";

    /**
     * 所包含表情列表
     */
    @Nullable
    public ArrayList<ExpressionEmoticon> vEmoticon = null;

    /**
     * 不可用表情列表
     */
    @Nullable
    public ArrayList<UnavailEmoticon> vUnavailEmoticon = null;

    /**
     * 是否锁定
     */
    public int iIsLocked = 0;

    /**
     * 锁定文案
     */
    @Nullable
    public String sLockedMsg = "";

    public ExpressionEmoticonPackage() {
    }

    /**
     * Stores the list references as passed, so later changes to those lists show up in this
     * object.
     */
    public ExpressionEmoticonPackage(String sPackageId, String sName, int iType, String sCoverUrl, ArrayList<ExpressionEmoticon> vEmoticon, ArrayList<UnavailEmoticon> vUnavailEmoticon, int iIsLocked, String sLockedMsg) {
        this.sPackageId = sPackageId;
        this.sName = sName;
        this.iType = iType;
        this.sCoverUrl = sCoverUrl;
        this.vEmoticon = vEmoticon;
        this.vUnavailEmoticon = vUnavailEmoticon;
        this.iIsLocked = iIsLocked;
        this.sLockedMsg = sLockedMsg;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Null fields are skipped. Both lists start as null, so a new package writes neither tag 4
        // nor tag 5, while tags 2 and 6 always appear.
        if (null != this.sPackageId) {
            os.write(this.sPackageId, 0);
        }
        if (null != this.sName) {
            os.write(this.sName, 1);
        }
        os.write(this.iType, 2);
        if (null != this.sCoverUrl) {
            os.write(this.sCoverUrl, 3);
        }
        if (null != this.vEmoticon) {
            os.write(this.vEmoticon, 4);
        }
        if (null != this.vUnavailEmoticon) {
            os.write(this.vUnavailEmoticon, 5);
        }
        os.write(this.iIsLocked, 6);
        if (null != this.sLockedMsg) {
            os.write(this.sLockedMsg, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.sPackageId = is.readString(0, false);
        this.sName = is.readString(1, false);
        this.iType = is.read(this.iType, 2, false);
        this.sCoverUrl = is.readString(3, false);
        // The template is created once, holding a single blank ExpressionEmoticon, and is reused
        // on every later read by any instance.
        if (null == defaultEmoticons) {
            defaultEmoticons = new ArrayList<ExpressionEmoticon>();
            ExpressionEmoticon tmp = new ExpressionEmoticon();
            defaultEmoticons.add(tmp);
        }
        // The template's single element tells the stream which struct type to decode for each list
        // entry. The result is cast back to the field's list type.
        this.vEmoticon = (ArrayList<ExpressionEmoticon>) is.read(defaultEmoticons, 4, false);
        if (null == defaultUnavailEmoticons) {
            defaultUnavailEmoticons = new ArrayList<UnavailEmoticon>();
            UnavailEmoticon tmp = new UnavailEmoticon();
            defaultUnavailEmoticons.add(tmp);
        }
        // Uses the same pattern for the unavailable list at tag 5, with its own template of one
        // blank UnavailEmoticon.
        this.vUnavailEmoticon = (ArrayList<UnavailEmoticon>) is.read(defaultUnavailEmoticons, 5, false);
        this.iIsLocked = is.read(this.iIsLocked, 6, false);
        this.sLockedMsg = is.readString(7, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints all eight fields, including each list's contents, into sb at the given indent
        // level.
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.sPackageId, "sPackageId");
        _os.display(this.sName, "sName");
        _os.display(this.iType, "iType");
        _os.display(this.sCoverUrl, "sCoverUrl");
        _os.display(this.vEmoticon, "vEmoticon");
        _os.display(this.vUnavailEmoticon, "vUnavailEmoticon");
        _os.display(this.iIsLocked, "iIsLocked");
        _os.display(this.sLockedMsg, "sLockedMsg");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // Requires the exact same class, so subclass instances never compare equal.
        if (null == o || (ExpressionEmoticonPackage.class != o.getClass())) {
            return false;
        }

        ExpressionEmoticonPackage bean = (ExpressionEmoticonPackage) o;

        // Compares all eight fields, handing the two lists to JceUtil.equals as well.
        return JceUtil.equals(this.sPackageId, bean.sPackageId)
                && JceUtil.equals(this.sName, bean.sName)
                && JceUtil.equals(this.iType, bean.iType)
                && JceUtil.equals(this.sCoverUrl, bean.sCoverUrl)
                && JceUtil.equals(this.vEmoticon, bean.vEmoticon)
                && JceUtil.equals(this.vUnavailEmoticon, bean.vUnavailEmoticon)
                && JceUtil.equals(this.iIsLocked, bean.iIsLocked)
                && JceUtil.equals(this.sLockedMsg, bean.sLockedMsg);
    }

    @Override
    public int hashCode() {
        // Combines the eight field hashes in the same order as equals, so equal packages hash
        // alike.
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.sPackageId),
                JceUtil.hashCode(this.sName),
                JceUtil.hashCode(this.iType),
                JceUtil.hashCode(this.sCoverUrl),
                JceUtil.hashCode(this.vEmoticon),
                JceUtil.hashCode(this.vUnavailEmoticon),
                JceUtil.hashCode(this.iIsLocked),
                JceUtil.hashCode(this.sLockedMsg),
        });
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Encodes the package, both lists included, with writeTo and stores it in the parcel as
        // one byte array.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    public static final Creator<ExpressionEmoticonPackage> CREATOR = new Creator<ExpressionEmoticonPackage>() {
        @Override
        public ExpressionEmoticonPackage createFromParcel(Parcel source) {
            // Reverses writeToParcel by wrapping the stored bytes and running readFrom on a new
            // instance. This also builds the static templates if they do not exist yet.
            byte[] bytes = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            ExpressionEmoticonPackage result = new ExpressionEmoticonPackage();
            result.readFrom(is);
            return result;
        }

        @Override
        public ExpressionEmoticonPackage[] newArray(int size) {
            return new ExpressionEmoticonPackage[size];
        }
    };

    // Element-type templates used when reading the lists
    public static ArrayList<ExpressionEmoticon> defaultEmoticons;
    public static ArrayList<UnavailEmoticon> defaultUnavailEmoticons;
}
