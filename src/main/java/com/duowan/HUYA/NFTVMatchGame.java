/*
 * Describes one game by an integer id, a name and a logo string, and converts it to and from a
 * tagged binary form using tag 0 for iGameId, 1 for sGameName and 2 for sGameLogo. The
 * constructors and readFrom assign through the setters, while writeTo, equals, hashCode and
 * display read the fields directly. Android parcelling stores the writeTo output as one byte
 * array, and CREATOR decodes it back with readFrom into a fresh default instance.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class NFTVMatchGame extends JceStruct implements Cloneable, Parcelable {
    public int iGameId;
    public String sGameLogo;
    public String sGameName;

    /**
     * Leaves id 0 and two empty strings; the setter calls store the same values again.
     */
    public NFTVMatchGame() {
        this.iGameId = 0;
        this.sGameName = "";
        this.sGameLogo = "";
        setIGameId(0);
        setSGameName(this.sGameName);
        setSGameLogo(this.sGameLogo);
    }

    /**
     * Starts from the defaults and then stores the arguments through the setters, so a null name
     * or logo stays null and writeTo later skips it.
     */
    public NFTVMatchGame(int iGameId, String sGameName, String sGameLogo) {
        this.iGameId = 0;
        this.sGameName = "";
        this.sGameLogo = "";
        setIGameId(iGameId);
        setSGameName(sGameName);
        setSGameLogo(sGameLogo);
    }

    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public void setSGameLogo(String sGameLogo) {
        this.sGameLogo = sGameLogo;
    }

    public void setSGameName(String sGameName) {
        this.sGameName = sGameName;
    }

    /**
     * Makes a shallow copy; since the fields are one int and two immutable strings, the copy
     * shares nothing that can change.
     */
    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return o;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iGameId, "iGameId");
        jceDisplayer.display(this.sGameName, "sGameName");
        jceDisplayer.display(this.sGameLogo, "sGameLogo");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NFTVMatchGame.class != obj.getClass()) {
            return false;
        }
        NFTVMatchGame other = (NFTVMatchGame) obj;
        // All three fields must match, and the id goes through JceUtil.equals just like the
        // strings.
        return JceUtil.equals(this.iGameId, other.iGameId) && JceUtil.equals(this.sGameName, other.sGameName) && JceUtil.equals(this.sGameLogo, other.sGameLogo);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        // Hashes the same three fields in the same order as equals, so equal games give equal
        // hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iGameId), JceUtil.hashCode(this.sGameName), JceUtil.hashCode(this.sGameLogo)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Reads the tags in the order writeTo writes them: the id first, then the name, then the
        // logo.
        setIGameId(jceInputStream.read(this.iGameId, 0, false));
        setSGameName(jceInputStream.readString(1, false));
        setSGameLogo(jceInputStream.readString(2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Always writes the id because it is a primitive, so tag 0 is present even when its value
        // is 0.
        jceOutputStream.write(this.iGameId, 0);
        String sGameName = this.sGameName;
        // A null name or logo drops its tag, while an empty string is still written.
        if (sGameName != null) {
            jceOutputStream.write(sGameName, 1);
        }
        String sGameLogo = this.sGameLogo;
        if (sGameLogo != null) {
            jceOutputStream.write(sGameLogo, 2);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel contents are the writeTo bytes, so parcels and streams share one layout.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<NFTVMatchGame> CREATOR = new Parcelable.Creator<NFTVMatchGame>() {

        @Override // android.os.Parcelable.Creator
        public NFTVMatchGame createFromParcel(Parcel parcel) {
            // Reads the byte array from writeToParcel and fills a new default instance through
            // readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            NFTVMatchGame game = new NFTVMatchGame();
            game.readFrom(jceInputStream);
            return game;
        }

        @Override // android.os.Parcelable.Creator
        public NFTVMatchGame[] newArray(int size) {
            return new NFTVMatchGame[size];
        }
    };
}
