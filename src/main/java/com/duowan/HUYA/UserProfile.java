/*
 * Holds four nested Jce structures (UserBase, PresenterBase, GameLiveInfo, GameBase) and converts
 * them to and from the tagged Jce binary form. writeTo emits each non-null member under tags 0 to
 * 3, and readFrom reads the same tags back using static template objects. The Parcelable methods
 * wrap that same byte encoding, so an instance can pass through an Android Parcel. The tag numbers
 * are the contract shared by writeTo, readFrom and whatever peer produces or consumes the bytes.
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

public class UserProfile extends JceStruct implements Cloneable, Parcelable {
    public UserBase tUserBase = null;
    public PresenterBase tPresenterBase = null;
    public GameLiveInfo tRecentLive = null;
    public GameBase tGameBase = null;

    /**
     * Static templates shared by every UserProfile; readFrom creates each one once, on first use,
     * and hands it to the stream only so the stream knows which struct type to build for that tag.
     */
    static UserBase cache_tUserBase;
    static PresenterBase cache_tPresenterBase;
    static GameLiveInfo cache_tRecentLive;
    static GameBase cache_tGameBase;

    /**
     * Leaves all four members null; the setter calls just store the declared defaults back.
     */
    public UserProfile() {
        setTUserBase(tUserBase);
        setTPresenterBase(tPresenterBase);
        setTRecentLive(tRecentLive);
        setTGameBase(tGameBase);
    }

    public UserProfile(UserBase tUserBase, PresenterBase tPresenterBase, GameLiveInfo tRecentLive, GameBase tGameBase) {
        setTUserBase(tUserBase);
        setTPresenterBase(tPresenterBase);
        setTRecentLive(tRecentLive);
        setTGameBase(tGameBase);
    }

    /**
     * getUserBase, getPresenterBase and getGameBase return the same fields as the getT-prefixed
     * getters; there is no short-form getter for tRecentLive.
     */
    public UserBase getUserBase() {
        return tUserBase;
    }

    public PresenterBase getPresenterBase() {
        return tPresenterBase;
    }

    public GameBase getGameBase() {
        return tGameBase;
    }

    public UserBase getTUserBase() {
        return tUserBase;
    }

    public void setTUserBase(UserBase tUserBase) {
        this.tUserBase = tUserBase;
    }

    public PresenterBase getTPresenterBase() {
        return tPresenterBase;
    }

    public void setTPresenterBase(PresenterBase tPresenterBase) {
        this.tPresenterBase = tPresenterBase;
    }

    public GameLiveInfo getTRecentLive() {
        return tRecentLive;
    }

    public void setTRecentLive(GameLiveInfo tRecentLive) {
        this.tRecentLive = tRecentLive;
    }

    public GameBase getTGameBase() {
        return tGameBase;
    }

    public void setTGameBase(GameBase tGameBase) {
        this.tGameBase = tGameBase;
    }

    /**
     * Checks the exact class first, so a subclass instance is never equal to a UserProfile, then
     * compares the four members in tag order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserProfile that = (UserProfile) o;

        return (JceUtil.equals(tUserBase, that.tUserBase))
                && (JceUtil.equals(tPresenterBase, that.tPresenterBase))
                && (JceUtil.equals(tRecentLive, that.tRecentLive))
                && (JceUtil.equals(tGameBase, that.tGameBase));
    }

    /**
     * Combines the same four members that equals compares, so equal profiles give equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tUserBase)
                , JceUtil.hashCode(tPresenterBase)
                , JceUtil.hashCode(tRecentLive)
                , JceUtil.hashCode(tGameBase)
        });
    }

    /**
     * Returns null instead of throwing if super.clone refuses, so callers should check the result
     * before casting.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    /**
     * Writes only non-null members, each under its fixed tag; a null member is simply absent from
     * the output.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tUserBase) {
            _os.write(tUserBase, 0);
        }
        if (null != tPresenterBase) {
            _os.write(tPresenterBase, 1);
        }
        if (null != tRecentLive) {
            _os.write(tRecentLive, 2);
        }
        if (null != tGameBase) {
            _os.write(tGameBase, 3);
        }
    }

    /**
     * Reads tags 0 to 3 as optional (false), so a stream lacking any of them does not fail; the
     * tag numbers must stay in step with writeTo. Each static template is created before its first
     * use.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tUserBase) {
            cache_tUserBase = new UserBase();
        }
        setTUserBase((UserBase) _is.read(cache_tUserBase, 0, false));
        if (null == cache_tPresenterBase) {
            cache_tPresenterBase = new PresenterBase();
        }
        setTPresenterBase((PresenterBase) _is.read(cache_tPresenterBase, 1, false));
        if (null == cache_tRecentLive) {
            cache_tRecentLive = new GameLiveInfo();
        }
        setTRecentLive((GameLiveInfo) _is.read(cache_tRecentLive, 2, false));
        if (null == cache_tGameBase) {
            cache_tGameBase = new GameBase();
        }
        setTGameBase((GameBase) _is.read(cache_tGameBase, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserBase, "tUserBase");
        _ds.display(tPresenterBase, "tPresenterBase");
        _ds.display(tRecentLive, "tRecentLive");
        _ds.display(tGameBase, "tGameBase");
    }

    /**
     * Rebuilds a profile from the single byte array that writeToParcel stored, decoding it with
     * readFrom.
     */
    public static final Parcelable.Creator<UserProfile> CREATOR = new Parcelable.Creator<UserProfile>() {
        public UserProfile createFromParcel(Parcel _is) {
            UserProfile _jceStruct = new UserProfile();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serialises through writeTo into one Jce byte array and stores that array as the whole parcel
     * payload; flags play no part.
     */
    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.UserProfile";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserProfile";
    }
}
