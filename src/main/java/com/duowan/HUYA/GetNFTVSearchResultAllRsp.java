/*
 * Search response carrying a message at tag 0, a template number at tag 1, a highlight name at tag
 * 2 and a list of result themes at tag 3. writeTo and readFrom define the Jce encoding. Parcel
 * support sends the same bytes through those two methods. writeTo skips the three object fields
 * when they are null, but it always writes the int.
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
 * 电视版NFTV搜索返回包
 */
public class GetNFTVSearchResultAllRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * A list holding one empty NFTVListThemeV2 tells JceInputStream.read the element type of the
     * list at tag 3. It is static, built once in readFrom and shared by every instance.
     */
    public static ArrayList<NFTVListThemeV2> vThemeTemplate = null;

    @Nullable
    public String sMessage = "";// 提示语

    public int iTemplate = 0;// 展示模板，默认为0

    @Nullable
    public String sHighlightName = "";// 高亮名称

    @Nullable
    public ArrayList<NFTVListThemeV2> vTheme = null;// 具体搜索结果

    public GetNFTVSearchResultAllRsp() {
    }

    public Object clone() {
        Object o = null;
        try {
            o = (GetNFTVSearchResultAllRsp) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);

        _os.display(sMessage, "sMessage");
        _os.display(iTemplate, "iTemplate");
        _os.display(sHighlightName, "sHighlightName");
        _os.display(vTheme, "vTheme");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || GetNFTVSearchResultAllRsp.class != o.getClass())
            return false;

        GetNFTVSearchResultAllRsp t = (GetNFTVSearchResultAllRsp) o;

        // All four fields must match, including iTemplate, which goes through JceUtil.equals like
        // the others.
        return (JceUtil.equals(sMessage, t.sMessage) && JceUtil.equals(iTemplate, t.iTemplate) && JceUtil.equals(
                sHighlightName, t.sHighlightName) && JceUtil.equals(vTheme, t.vTheme));
    }

    @Override
    public int hashCode() {
        // The four field hashes are combined in the same order that equals compares them.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sMessage), JceUtil.hashCode(iTemplate),
                                            JceUtil.hashCode(sHighlightName), JceUtil.hashCode(vTheme),});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sMessage = _is.readString(0, false);

        // The current iTemplate is handed to read along with tag 1, which is read as not required.
        this.iTemplate = _is.read(this.iTemplate, 1, false);

        this.sHighlightName = _is.readString(2, false);

        // The template is created only on the first decode. Later calls reuse the same one-element
        // list.
        if (GetNFTVSearchResultAllRsp.vThemeTemplate == null) {
            GetNFTVSearchResultAllRsp.vThemeTemplate = new ArrayList<>();

            NFTVListThemeV2 tmpNFTVListThemeV2 = new NFTVListThemeV2();
            GetNFTVSearchResultAllRsp.vThemeTemplate.add(tmpNFTVListThemeV2);
        }
        // The returned object is cast without a check to the list type described by the template.
        this.vTheme = (ArrayList<NFTVListThemeV2>) _is.read(GetNFTVSearchResultAllRsp.vThemeTemplate, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != sMessage) {
            _os.write(sMessage, 0);
        }

        // No null check is needed for the int, so every encoded response contains tag 1.
        _os.write(iTemplate, 1);

        if (null != sHighlightName) {
            _os.write(sHighlightName, 2);
        }

        if (null != vTheme) {
            _os.write(vTheme, 3);
        }
    }

    public static final Parcelable.Creator<GetNFTVSearchResultAllRsp> CREATOR = new Parcelable.Creator<GetNFTVSearchResultAllRsp>() {
        @Override
        public GetNFTVSearchResultAllRsp createFromParcel(Parcel parcel) {
            // Rebuilds the response from the single byte array that writeToParcel stored, using
            // readFrom.
            byte byteArray[] = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(byteArray);
            GetNFTVSearchResultAllRsp result = new GetNFTVSearchResultAllRsp();
            result.readFrom(_is);
            return result;
        }

        @Override
        public GetNFTVSearchResultAllRsp[] newArray(int size) {
            return new GetNFTVSearchResultAllRsp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // Encodes through writeTo and stores the bytes, so parcel contents match the Jce encoding.
        JceOutputStream _out = new JceOutputStream();
        writeTo(_out);
        _os.writeByteArray(_out.toByteArray());
    }

    /**
     * Stores the list reference as it is given, so later changes the caller makes to that list
     * show up in this response.
     */
    public GetNFTVSearchResultAllRsp(String sMessage, int iTemplate, String sHighlightName, ArrayList<NFTVListThemeV2> vTheme) {
        this.sMessage = sMessage;
        this.iTemplate = iTemplate;
        this.sHighlightName = sHighlightName;
        this.vTheme = vTheme;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }
}
