/*
 * Carries a response made of a list of NFTVPayContentItem entries, a byte array vContext and an
 * int iHasMore, and moves it through the JCE tagged binary format and Android Parcels. writeTo and
 * readFrom bind the three fields to tags 0, 1 and 2 in that order. writeToParcel stores the
 * writeTo output as one byte array, and CREATOR feeds that array back through readFrom. The static
 * default fields are shared by every instance and are built once, on the first readFrom call.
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

public class GetNFTVPayContentListRsp extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public ArrayList<NFTVPayContentItem> vItem = null;
    @Nullable
    public byte[] vContext = null;
    public int iHasMore = 0;

    /**
     * These are type prototypes passed to the stream reader for the list and the byte array.
     * readFrom builds them lazily, and every instance shares them.
     */
    public static ArrayList<NFTVPayContentItem> defaultVItem;
    public static byte[] defaultVContext;

    public static final Creator<GetNFTVPayContentListRsp> CREATOR = new Creator<GetNFTVPayContentListRsp>() {
        @Override
        public GetNFTVPayContentListRsp createFromParcel(Parcel source) {
            // Reverses writeToParcel. The parcel holds one byte array with the JCE encoding, which
            // is wrapped in a stream and decoded into a new instance.
            byte[] buf = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            GetNFTVPayContentListRsp result = new GetNFTVPayContentListRsp();
            result.readFrom(is);
            return result;
        }

        @Override
        public GetNFTVPayContentListRsp[] newArray(int size) {
            return new GetNFTVPayContentListRsp[size];
        }
    };

    public GetNFTVPayContentListRsp() {
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The class implements Cloneable, so this call does not throw. The copy is shallow, so
            // the clone shares the same list and byte array as the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        _ds.display(this.vItem, "vItem");
        _ds.display(this.vContext, "vContext");
        _ds.display(this.iHasMore, "iHasMore");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null && GetNFTVPayContentListRsp.class == o.getClass()) {
            GetNFTVPayContentListRsp t = (GetNFTVPayContentListRsp) o;
            // Fields are compared in tag order, and the first mismatch returns false. The exact
            // class check means an instance of a subclass is never equal to this one.
            return !JceUtil.equals(this.vItem, t.vItem) ? false : !JceUtil.equals(this.vContext, t.vContext) ? false : JceUtil.equals(this.iHasMore, t.iHasMore);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vItem), JceUtil.hashCode(this.vContext),
                JceUtil.hashCode(this.iHasMore)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The list prototype holds one NFTVPayContentItem so the reader has an element to take the
        // element type from. An empty list would give it none.
        if (defaultVItem == null) {
            defaultVItem = new ArrayList();
            NFTVPayContentItem t = new NFTVPayContentItem();
            defaultVItem.add(t);
        }

        this.vItem = (ArrayList) _is.read(defaultVItem, 0, false);
        if (defaultVContext == null) {
            defaultVContext = new byte[1];
            defaultVContext[0] = 0;
        }

        this.vContext = _is.read(defaultVContext, 1, false);
        // The current iHasMore is passed as the fallback for the optional tag 2, so a missing tag
        // leaves the value as it was (0 on a fresh instance).
        this.iHasMore = _is.read(this.iHasMore, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null references are skipped and iHasMore is always written. For example, vItem null, a
        // 4-byte vContext and iHasMore 1 emit only tags 1 and 2.
        if (this.vItem != null) {
            _os.write(this.vItem, 0);
        }

        if (this.vContext != null) {
            _os.write(this.vContext, 1);
        }

        _os.write(this.iHasMore, 2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public GetNFTVPayContentListRsp(ArrayList<NFTVPayContentItem> vItem, byte[] vContext, int iHasMore) {
        this.vItem = vItem;
        this.vContext = vContext;
        this.iHasMore = iHasMore;
    }
}
