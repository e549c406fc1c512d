/*
 * Describes one theme block as a JCE struct with tags 0 to 9: an id, several display strings, a
 * trace id, a list of recommended games and two further ints. It passes through Parcels as its
 * encoded bytes. readFrom and writeTo walk the tags in the same ascending order. The nested
 * MHotRecGameInfo list is decoded and encoded through that struct's own readFrom and writeTo.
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

public class MSubTheme extends JceStruct implements Cloneable, Parcelable {
    /**
     * Turns the byte array from writeToParcel back into an instance by running readFrom on a new
     * object.
     */
    public static final Creator<MSubTheme> CREATOR = new Creator<MSubTheme>() {
        @Override
        public MSubTheme createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream bais = new JceInputStream();
            bais.warp(bytes);
            MSubTheme tmp = new MSubTheme();
            tmp.readFrom(bais);
            return tmp;
        }

        @Override
        public MSubTheme[] newArray(int size) {
            return new MSubTheme[size];
        }
    };
    /**
     * Shared one-element template list, built on the first readFrom and reused by all instances;
     * it only tells the stream that tag 7 holds MHotRecGameInfo elements.
     */
    public static ArrayList<MHotRecGameInfo> defaultRecGameInfos;

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The int fields (iId, iViewType, iThemeType, iSite) are always written; the string and list
     * fields are written only when non-null.
     */
    public int iId = 0;
    @Nullable
    public String sName = "";
    @Nullable
    public String sIcon = "";
    @Nullable
    public String sAction = "";
    public int iViewType = 0;
    @Nullable
    public String sActionText = "";
    @Nullable
    public String sTraceId = "";
    /**
     * Null and an empty list differ on the wire: null omits tag 7, while an empty list writes tag
     * 7 with no elements.
     */
    @Nullable
    public ArrayList<MHotRecGameInfo> vRecGame = null;
    public int iThemeType = 0;
    public int iSite = 0;

    public MSubTheme() {
    }

    /**
     * Keeps the given list by reference, so a caller's later edits to it change this object.
     */
    public MSubTheme(int iId, String sName, String sIcon, String sAction, int iViewType, String sActionText, String sTraceId, ArrayList<MHotRecGameInfo> vRecGame, int iThemeType, int iSite) {
        this.iId = iId;
        this.sName = sName;
        this.sIcon = sIcon;
        this.sAction = sAction;
        this.iViewType = iViewType;
        this.sActionText = sActionText;
        this.sTraceId = sTraceId;
        this.vRecGame = vRecGame;
        this.iThemeType = iThemeType;
        this.iSite = iSite;
    }

    /**
     * Shallow copy: the clone shares the vRecGame list with this object.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.iId, "iId");
        jceDisplayer.display(this.sName, "sName");
        jceDisplayer.display(this.sIcon, "sIcon");
        jceDisplayer.display(this.sAction, "sAction");
        jceDisplayer.display(this.iViewType, "iViewType");
        jceDisplayer.display(this.sActionText, "sActionText");
        jceDisplayer.display(this.sTraceId, "sTraceId");
        jceDisplayer.display(this.vRecGame, "vRecGame");
        jceDisplayer.display(this.iThemeType, "iThemeType");
        jceDisplayer.display(this.iSite, "iSite");
    }

    /**
     * Requires the exact class and equality of all ten fields; hashCode mixes the same ten, so the
     * two stay consistent.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MSubTheme.class != obj.getClass()) {
            return false;
        }
        MSubTheme mSubTheme = (MSubTheme) obj;
        if (JceUtil.equals(this.iId, mSubTheme.iId) && JceUtil.equals(this.sName, mSubTheme.sName) && JceUtil.equals(this.sIcon, mSubTheme.sIcon) && JceUtil.equals(this.sAction, mSubTheme.sAction) && JceUtil.equals(this.iViewType, mSubTheme.iViewType) && JceUtil.equals(this.sActionText, mSubTheme.sActionText) && JceUtil.equals(this.sTraceId, mSubTheme.sTraceId) && JceUtil.equals(this.vRecGame, mSubTheme.vRecGame) && JceUtil.equals(this.iThemeType, mSubTheme.iThemeType) && JceUtil.equals(this.iSite, mSubTheme.iSite)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iId), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sIcon), JceUtil.hashCode(this.sAction), JceUtil.hashCode(this.iViewType), JceUtil.hashCode(this.sActionText), JceUtil.hashCode(this.sTraceId), JceUtil.hashCode(this.vRecGame), JceUtil.hashCode(this.iThemeType), JceUtil.hashCode(this.iSite)});
    }

    /**
     * Reads with require set to false throughout. An absent int tag keeps the current field value:
     * a reused object with iSite 3 keeps 3 if tag 9 is missing.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iId = jceInputStream.read(this.iId, 0, false);
        this.sName = jceInputStream.readString(1, false);
        this.sIcon = jceInputStream.readString(2, false);
        this.sAction = jceInputStream.readString(3, false);
        this.iViewType = jceInputStream.read(this.iViewType, 4, false);
        this.sActionText = jceInputStream.readString(5, false);
        this.sTraceId = jceInputStream.readString(6, false);
        // Creates the shared template lazily on the first call; every later call passes the same
        // list.
        if (defaultRecGameInfos == null) {
            ArrayList<MHotRecGameInfo> recGameInfos = new ArrayList<>();
            defaultRecGameInfos = recGameInfos;
            recGameInfos.add(new MHotRecGameInfo());
        }
        this.vRecGame = (ArrayList) jceInputStream.read(defaultRecGameInfos, 7, false);
        this.iThemeType = jceInputStream.read(this.iThemeType, 8, false);
        this.iSite = jceInputStream.read(this.iSite, 9, false);
    }

    /**
     * Tag numbers here must match readFrom exactly, or fields land in the wrong members when read
     * back.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iId, 0);
        String sName = this.sName;
        if (sName != null) {
            jceOutputStream.write(sName, 1);
        }
        String sIcon = this.sIcon;
        if (sIcon != null) {
            jceOutputStream.write(sIcon, 2);
        }
        String sAction = this.sAction;
        if (sAction != null) {
            jceOutputStream.write(sAction, 3);
        }
        jceOutputStream.write(this.iViewType, 4);
        String sActionText = this.sActionText;
        if (sActionText != null) {
            jceOutputStream.write(sActionText, 5);
        }
        String sTraceId = this.sTraceId;
        if (sTraceId != null) {
            jceOutputStream.write(sTraceId, 6);
        }
        ArrayList<MHotRecGameInfo> vRecGame = this.vRecGame;
        if (vRecGame != null) {
            jceOutputStream.write(vRecGame, 7);
        }
        jceOutputStream.write(this.iThemeType, 8);
        jceOutputStream.write(this.iSite, 9);
    }

    /**
     * Wraps the bytes from writeTo in a single Parcel byte array; flags is ignored.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
