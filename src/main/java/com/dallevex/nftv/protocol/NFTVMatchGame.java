/*
 * Holds a game's int id, name and logo string, and converts them to and from the Jce tagged
 * format. writeTo writes the id under tag 0, the name under tag 1 and the logo under tag 2, and
 * readFrom reads those tags in the same order. writeToParcel stores the Jce bytes as a single byte
 * array, and CREATOR decodes that array into a new instance. equals, hashCode and display each
 * cover the same three fields, so any added field must go into all of them.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class NFTVMatchGame extends JceStruct implements Cloneable, Parcelable {
    public int iGameId = 0;
    public String sGameName = "";
    public String sGameLogo = "";

    /**
     * Starts from id 0 and two empty strings, reassigned through the setters.
     */
    public NFTVMatchGame() {
        setIGameId(iGameId);
        setSGameName(sGameName);
        setSGameLogo(sGameLogo);
    }

    public NFTVMatchGame(int iGameId, String sGameName, String sGameLogo) {
        setIGameId(iGameId);
        setSGameName(sGameName);
        setSGameLogo(sGameLogo);
    }

    public int getIGameId() {
        return iGameId;
    }

    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public String getSGameName() {
        return sGameName;
    }

    public void setSGameName(String sGameName) {
        this.sGameName = sGameName;
    }

    public String getSGameLogo() {
        return sGameLogo;
    }

    public void setSGameLogo(String sGameLogo) {
        this.sGameLogo = sGameLogo;
    }

    public String className() {
        return "HUYA.NFTVMatchGame";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVMatchGame";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass())
            return false;

        NFTVMatchGame t = (NFTVMatchGame)o;
        // All three fields must match, and the getClass check above keeps subclasses from ever
        // comparing equal.
        return (JceUtil.equals(iGameId, t.iGameId))
                && (JceUtil.equals(sGameName, t.sGameName))
                && (JceUtil.equals(sGameLogo, t.sGameLogo));
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int hashCode() {
        // With field hashes a, b and c the result is ((31+a)*31+b)*31+c. For 1, 2 and 3 that is
        // (32*31+2)*31+3 = 994*31+3 = 30817.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iGameId),
                JceUtil.hashCode(sGameName),
                JceUtil.hashCode(sGameLogo)
        });
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // The int id is written unconditionally, even when it is 0, while a null name or logo is
        // skipped.
        jos.write(iGameId, 0);
        if (null != sGameName) {
            jos.write(sGameName, 1);
        }
        if (null != sGameLogo) {
            jos.write(sGameLogo, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // The field's current value goes to jis.read together with tag 0, and the returned int
        // overwrites the field.
        setIGameId(jis.read(iGameId, 0, false));
        setSGameName(jis.readString(1, false));
        setSGameLogo(jis.readString(2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(iGameId, "iGameId");
        _ds.display(sGameName, "sGameName");
        _ds.display(sGameLogo, "sGameLogo");
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel content holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        byte[] bytes = os.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public static final Parcelable.Creator<NFTVMatchGame> CREATOR = new Parcelable.Creator<NFTVMatchGame>() {
        @Override
        public NFTVMatchGame createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            // is.warp loads the parcel bytes into the stream before readFrom decodes them into the
            // new instance.
            is.warp(bytes);
            NFTVMatchGame tmp = new NFTVMatchGame();
            tmp.readFrom(is);

            return tmp;
        }

        @Override
        public NFTVMatchGame[] newArray(int size) {
            return new NFTVMatchGame[size];
        }
    };

}
