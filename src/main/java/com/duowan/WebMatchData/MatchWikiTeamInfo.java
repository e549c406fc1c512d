/*
 * Holds one team record, an integer base team id plus name, logo and zone strings, and moves it
 * through JCE tagged encoding on tags 0 to 3. writeToParcel wraps that encoding as a single byte
 * array in the parcel and CREATOR reverses it through readFrom, so parcel transport carries the
 * same bytes as JCE transport. equals and hashCode use the same four fields.
 */
package com.duowan.WebMatchData;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MatchWikiTeamInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * Reads back the byte array stored by writeToParcel and decodes it into a fresh instance.
     */
    public static final Creator<MatchWikiTeamInfo> CREATOR = new Creator<MatchWikiTeamInfo>() {
        @Override
        public MatchWikiTeamInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MatchWikiTeamInfo item = new MatchWikiTeamInfo();
            item.readFrom(jceInputStream);
            return item;
        }

        @Override
        public MatchWikiTeamInfo[] newArray(int size) {
            return new MatchWikiTeamInfo[size];
        }
    };

    public int iBaseTeamId = 0;

    @Nullable
    public String sName = "";

    @Nullable
    public String sLogo = "";

    @Nullable
    public String sZone = "";

    public MatchWikiTeamInfo() {
    }

    @Override
    public Object clone() {
        Object o = null;

        try {
            // Shallow field copy; the strings are shared with the source object.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iBaseTeamId, "iBaseTeamId");
        displayer.display(this.sName, "sName");
        displayer.display(this.sLogo, "sLogo");
        displayer.display(this.sZone, "sZone");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (null != other && MatchWikiTeamInfo.class == other.getClass()) {
            MatchWikiTeamInfo info = (MatchWikiTeamInfo) other;
            return !JceUtil.equals(this.iBaseTeamId, info.iBaseTeamId) ? false : (!JceUtil.equals(this.sName, info.sName) ? false : (!JceUtil.equals(this.sLogo, info.sLogo) ? false : JceUtil.equals(this.sZone, info.sZone)));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Built from the four fields equals compares, keeping equal objects on equal hash codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iBaseTeamId), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sLogo), JceUtil.hashCode(this.sZone)});
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // The current id serves as the default, so an absent tag 0 leaves it unchanged; the
        // strings are read with the required flag false.
        this.iBaseTeamId = stream.read(this.iBaseTeamId, 0, false);
        this.sName = stream.readString(1, false);
        this.sLogo = stream.readString(2, false);
        this.sZone = stream.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // The id is written unconditionally, while each string below is written only when
        // non-null, leaving its tag out of the stream otherwise.
        stream.write(this.iBaseTeamId, 0);
        if (null != this.sName) {
            stream.write(this.sName, 1);
        }

        if (null != this.sLogo) {
            stream.write(this.sLogo, 2);
        }

        if (null != this.sZone) {
            stream.write(this.sZone, 3);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Stores the arguments directly, so a null passed here reaches writeTo, which then omits that
     * tag.
     */
    public MatchWikiTeamInfo(int iBaseTeamId, String sName, String sLogo, String sZone) {
        this.iBaseTeamId = iBaseTeamId;
        this.sName = sName;
        this.sLogo = sLogo;
        this.sZone = sZone;
    }
}
