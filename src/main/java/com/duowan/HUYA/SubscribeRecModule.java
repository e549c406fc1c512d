/*
 * Carries a recommendation module (four strings, a UserRecItem list and an integer position)
 * through JCE encoding and Android Parcels. writeTo and readFrom use fixed tags 0 to 5 that must
 * match each other. The Parcel path wraps them: writeToParcel stores the JCE bytes as one array,
 * and CREATOR decodes that array into a new instance.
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

public class SubscribeRecModule extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared decoding template for tag 4. readFrom builds it once with one placeholder UserRecItem
     * so the list reader has an element type to follow.
     */
    public static ArrayList<UserRecItem> defaultRecItems;

    @Nullable
    public String sTitle = "";
    @Nullable
    public String sSubTitle = "";
    @Nullable
    public String sBack = "";
    @Nullable
    public String sIcon = "";
    @Nullable
    public ArrayList<UserRecItem> vRecItem = null;
    public int iPos = 0;

    public SubscribeRecModule() {
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes to that list show
     * through this object.
     */
    public SubscribeRecModule(String title, String subTitle, String back, String icon, ArrayList<UserRecItem> recItems, int pos) {
        this.sTitle = title;
        this.sSubTitle = subTitle;
        this.sBack = back;
        this.sIcon = icon;
        this.vRecItem = recItems;
        this.iPos = pos;
    }

    /**
     * Object.clone copies references only, so the clone shares vRecItem with the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int indent) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, indent);
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.sSubTitle, "sSubTitle");
        jceDisplayer.display(this.sBack, "sBack");
        jceDisplayer.display(this.sIcon, "sIcon");
        jceDisplayer.display(this.vRecItem, "vRecItem");
        jceDisplayer.display(this.iPos, "iPos");
    }

    /**
     * Requires the exact same class, then compares the six fields in tag order through JceUtil.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SubscribeRecModule.class != obj.getClass()) {
            return false;
        }
        SubscribeRecModule subscribeRecModule = (SubscribeRecModule) obj;
        return JceUtil.equals(this.sTitle, subscribeRecModule.sTitle) && JceUtil.equals(this.sSubTitle, subscribeRecModule.sSubTitle) && JceUtil.equals(this.sBack, subscribeRecModule.sBack) && JceUtil.equals(this.sIcon, subscribeRecModule.sIcon) && JceUtil.equals(this.vRecItem, subscribeRecModule.vRecItem) && JceUtil.equals(this.iPos, subscribeRecModule.iPos);
    }

    /**
     * Hashes the same fields that equals compares, so equal objects hash equally.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sSubTitle), JceUtil.hashCode(this.sBack), JceUtil.hashCode(this.sIcon), JceUtil.hashCode(this.vRecItem), JceUtil.hashCode(this.iPos)});
    }

    /**
     * No tag is required, so a stream that lacks some of them still decodes.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.sTitle = jceInputStream.readString(0, false);
        this.sSubTitle = jceInputStream.readString(1, false);
        this.sBack = jceInputStream.readString(2, false);
        this.sIcon = jceInputStream.readString(3, false);
        if (defaultRecItems == null) {
            ArrayList<UserRecItem> recItems = new ArrayList<>();
            defaultRecItems = recItems;
            recItems.add(new UserRecItem());
        }
        this.vRecItem = (ArrayList) jceInputStream.read(defaultRecItems, 4, false);
        // The current iPos, which is 0 on a fresh instance, is passed as the value the reader
        // falls back to when tag 5 is missing.
        this.iPos = jceInputStream.read(this.iPos, 5, false);
    }

    /**
     * Null references are skipped, so their tags are absent from the output, while iPos is always
     * written. For example, with sTitle null and iPos 3, the output holds tags 1 to 5, with 3
     * under tag 5.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String title = this.sTitle;
        if (title != null) {
            jceOutputStream.write(title, 0);
        }
        String subTitle = this.sSubTitle;
        if (subTitle != null) {
            jceOutputStream.write(subTitle, 1);
        }
        String back = this.sBack;
        if (back != null) {
            jceOutputStream.write(back, 2);
        }
        String icon = this.sIcon;
        if (icon != null) {
            jceOutputStream.write(icon, 3);
        }
        ArrayList<UserRecItem> recItems = this.vRecItem;
        if (recItems != null) {
            jceOutputStream.write(recItems, 4);
        }
        jceOutputStream.write(this.iPos, 5);
    }

    /**
     * Encodes through writeTo and stores the bytes as one array; flags are unused.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SubscribeRecModule> CREATOR = new Parcelable.Creator<SubscribeRecModule>() {
        @Override
        public SubscribeRecModule createFromParcel(Parcel parcel) {
            // Reads back the array from writeToParcel and decodes it into a fresh instance with
            // readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            SubscribeRecModule subscribeRecModule = new SubscribeRecModule();
            subscribeRecModule.readFrom(jceInputStream);
            return subscribeRecModule;
        }

        @Override
        public SubscribeRecModule[] newArray(int size) {
            return new SubscribeRecModule[size];
        }
    };
}
