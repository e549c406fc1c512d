/*
 * Holds one point of a gold-difference trend as two longs and carries it in the JCE tagged binary
 * format. writeTo puts lTimeMillis under tag 0 and lGoldDiff under tag 1, and readFrom reads those
 * same tags back, so a tag change must be made in both. writeToParcel stores the JCE bytes as one
 * byte array, and CREATOR decodes them into a fresh object.
 */
package com.duowan.WebMatchData;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/// 对局期间赛事阶段对局经济增量走势项
public class MatchDataScheduleGoldTrendItem extends JceStruct implements Cloneable, Parcelable {

    /**
     * Travels under tag 0, and is 0 on an object made by the no-arg constructor.
     */
    public long lTimeMillis;

    /// 经济差
    public long lGoldDiff;

    @Override
    public Object clone() {

        Object o = null;

        try {
            // When this throws, the exception is swallowed and the caller gets null instead of a
            // copy.
            o = super.clone();

        } catch (CloneNotSupportedException e) {
            // ignore error
        }

        return o;
    }

    @SuppressWarnings("unused")
    public MatchDataScheduleGoldTrendItem() {
        this.lTimeMillis        = 0;
        this.lGoldDiff          = 0;
    }

    public MatchDataScheduleGoldTrendItem(long lTimeMillis, long lGoldDiff) {

        this.lTimeMillis = lTimeMillis;
        this.lGoldDiff = lGoldDiff;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lTimeMillis,   "lTimeMillis");
        _ds.display(this.lGoldDiff,     "lGoldDiff");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class check is exact, so a subclass instance is never equal, even with the same
        // field values.
        if (o == null || MatchDataScheduleGoldTrendItem.class != o.getClass())
            return false;

        MatchDataScheduleGoldTrendItem t = (MatchDataScheduleGoldTrendItem) o;

        return (JceUtil.equals(this.lTimeMillis,        t.lTimeMillis))
                && (JceUtil.equals(this.lGoldDiff,    t.lGoldDiff));
    }

    @Override
    public int hashCode() {
        int[] _r = new int[] {
                JceUtil.hashCode(this.lTimeMillis),
                JceUtil.hashCode(this.lGoldDiff)
        };
        // With field hashes h0 and h1, Arrays.hashCode gives 31*(31*1+h0)+h1, that is
        // 961+31*h0+h1, over the same two fields that equals compares.
        return Arrays.hashCode(_r);
    }

    public void readFrom(JceInputStream _is) {

        // Passing the current value as the fallback means a missing tag leaves the field as it
        // was, which is 0 after the no-arg constructor.
        this.lTimeMillis    = _is.read(this.lTimeMillis,        0, false);
        this.lGoldDiff      = _is.read(this.lGoldDiff,          1, false);
    }

    public void writeTo(JceOutputStream _os) {

        _os.write(this.lTimeMillis,     0);
        _os.write(this.lGoldDiff,       1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public static final Creator<MatchDataScheduleGoldTrendItem> CREATOR = new Creator<MatchDataScheduleGoldTrendItem>() {
        @Override
        public MatchDataScheduleGoldTrendItem createFromParcel(Parcel source) {
            // This reads exactly the one byte array that writeToParcel wrote, so both sides must
            // stay in step.
            byte[] jceBytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(jceBytes);
            MatchDataScheduleGoldTrendItem result = new MatchDataScheduleGoldTrendItem();
            result.readFrom(jceInputStream);

            return result;
        }

        @Override
        public MatchDataScheduleGoldTrendItem[] newArray(int size) {
            return new MatchDataScheduleGoldTrendItem[size];
        }

    };
}
