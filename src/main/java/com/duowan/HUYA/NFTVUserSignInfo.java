/*
 * Carries a user's sign-in state: a consecutive-day count, an action string, a list of daily
 * entries, and a signed-today value. It converts to JCE bytes, a Parcel and debug text. Decoding
 * nests two levels: tag 2 becomes a list of NFTVUserSignDailyItem, and each of those decodes its
 * own list of NFTVUserSignAward. Both levels rely on lazily built static template lists. writeTo
 * and readFrom share tags 0 to 3, and the Parcel methods route through them.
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

public class NFTVUserSignInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * This template is shared by every instance and created on the first readFrom. Its one empty
     * daily item tells the stream what element type to build for tag 2.
     */
    public static ArrayList<NFTVUserSignDailyItem> defaultSignDayList;
    public int iContinuousDayNum = 0;
    @Nullable
    public String sAction = "";
    @Nullable
    public ArrayList<NFTVUserSignDailyItem> vSign = null;
    /**
     * This value is written and read as a plain int under tag 3. It is not a boolean, so any
     * integer value round-trips unchanged.
     */
    public int iIsSignedToday = 0;

    public NFTVUserSignInfo() {
    }

    public NFTVUserSignInfo(int iContinuousDayNum, String sAction, ArrayList<NFTVUserSignDailyItem> vSign, int iIsSignedToday) {
        this.iContinuousDayNum = iContinuousDayNum;
        this.sAction = sAction;
        this.vSign = vSign;
        this.iIsSignedToday = iIsSignedToday;
    }

    /**
     * The shallow clone shares the vSign list, and through it every daily item and award list,
     * with the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iContinuousDayNum, "iContinuousDayNum");
        _ds.display(this.sAction, "sAction");
        _ds.display(this.vSign, "vSign");
        _ds.display(this.iIsSignedToday, "iIsSignedToday");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || NFTVUserSignInfo.class != o.getClass()) {
            return false;
        }
        NFTVUserSignInfo t = (NFTVUserSignInfo) o;
        return JceUtil.equals(this.iContinuousDayNum, t.iContinuousDayNum) && JceUtil.equals(this.sAction, t.sAction) && JceUtil.equals(this.vSign, t.vSign) && JceUtil.equals(this.iIsSignedToday, t.iIsSignedToday);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iContinuousDayNum), JceUtil.hashCode(this.sAction), JceUtil.hashCode(this.vSign), JceUtil.hashCode(this.iIsSignedToday)});
    }

    /**
     * Reads run in the same ascending tag order that writeTo emits. Each int read uses the current
     * field value as its default when the tag is absent.
     */
    public void readFrom(JceInputStream _is) {
        this.iContinuousDayNum = _is.read(this.iContinuousDayNum, 0, false);
        this.sAction = _is.readString(1, false);
        if (defaultSignDayList == null) {
            defaultSignDayList = new ArrayList<>();
            defaultSignDayList.add(new NFTVUserSignDailyItem());
        }
        // Decoding each daily item runs NFTVUserSignDailyItem.readFrom, so the first decode of
        // this struct also builds that class's static award template.
        this.vSign = (ArrayList<NFTVUserSignDailyItem>) _is.read(defaultSignDayList, 2, false);
        this.iIsSignedToday = _is.read(this.iIsSignedToday, 3, false);
    }

    /**
     * The ints at tags 0 and 3 are always emitted. The string at tag 1 and the list at tag 2 are
     * skipped when null, and the list is encoded element by element as nested structs.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iContinuousDayNum, 0);
        String action = this.sAction;
        if (action != null) {
            _os.write(action, 1);
        }
        ArrayList<NFTVUserSignDailyItem> signs = this.vSign;
        if (signs != null) {
            _os.write(signs, 2);
        }
        _os.write(this.iIsSignedToday, 3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel holds the whole nested JCE encoding as one byte array, including every daily
        // item and award.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<NFTVUserSignInfo> CREATOR = new Creator<NFTVUserSignInfo>() {
        @Override
        public NFTVUserSignInfo createFromParcel(Parcel source) {
            // This rebuilds the full nested structure from the single byte array by calling
            // readFrom on a fresh instance.
            byte[] data = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            NFTVUserSignInfo item = new NFTVUserSignInfo();
            item.readFrom(jis);
            return item;
        }

        @Override
        public NFTVUserSignInfo[] newArray(int size) {
            return new NFTVUserSignInfo[size];
        }
    };
}
