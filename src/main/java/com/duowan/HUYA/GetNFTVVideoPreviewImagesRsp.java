/*
 * Holds a response made of a message, a list of image strings, four int image parameters and a
 * list of NFTVVideoRealTimeHighlightDot, coded as JCE tags 0 through 6. readFrom decodes the tags
 * in ascending order and stores every value through a setter. Both constructors also go through
 * those setters, so each setter is the single place where its field is assigned. writeTo uses the
 * same tags, skips null references and always writes the four ints. Parcel transport carries the
 * JCE byte array. The two static template lists are built on the first decode and then shared by
 * every instance.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVVideoPreviewImagesRsp extends JceStruct implements Cloneable, Parcelable {
    // Prototype lists used by the stream to decode tags 1 and 6
    public static ArrayList<String> vCombinedImagesTemplate;
    public static ArrayList<NFTVVideoRealTimeHighlightDot> vDotListTemplate;
    public String sMessage = "";
    public ArrayList<String> vCombinedImages = null;
    public int iImageWidth = 0;
    public int iImageHeight = 0;
    public int iShotInterval = 0;
    public int iShot2Combine = 0;
    public ArrayList<NFTVVideoRealTimeHighlightDot> vDotList = null;

    /**
     * Returns null rather than propagating CloneNotSupportedException, so callers must handle a
     * null copy.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sMessage, "sMessage");
        displayer.display(this.vCombinedImages, "vCombinedImages");
        displayer.display(this.iImageWidth, "iImageWidth");
        displayer.display(this.iImageHeight, "iImageHeight");
        displayer.display(this.iShotInterval, "iShotInterval");
        displayer.display(this.iShot2Combine, "iShot2Combine");
        displayer.display(this.vDotList, "vDotList");
    }

    /**
     * Requires exactly this class and all seven fields equal through JceUtil.equals; the first
     * field that differs breaks out of the labelled block and yields false.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            boolean result;
            if (o != null) {
                compare: {
                    Class otherClass = o.getClass();
                    Class thisClass = GetNFTVVideoPreviewImagesRsp.class;
                    if (thisClass == otherClass) {
                        GetNFTVVideoPreviewImagesRsp other = (GetNFTVVideoPreviewImagesRsp)o;
                        if (!JceUtil.equals(this.sMessage, other.sMessage) || !JceUtil.equals(this.vCombinedImages, other.vCombinedImages) || !JceUtil.equals(this.iImageWidth, other.iImageWidth) || !JceUtil.equals(this.iImageHeight, other.iImageHeight) || !JceUtil.equals(this.iShotInterval, other.iShotInterval) || !JceUtil.equals(this.iShot2Combine, other.iShot2Combine) || !JceUtil.equals(this.vDotList, other.vDotList)) {
                            break compare;
                        }

                        result = true;
                        return result;
                    }
                }
            }

            result = false;
            return result;
        }
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it also changes this response
     * and what writeTo later encodes.
     */
    public ArrayList<String> getVCombinedImages() {
        return this.vCombinedImages;
    }

    /**
     * Also returns the stored list itself; edits made by the caller are visible here and are
     * included in the next encoding.
     */
    public ArrayList<NFTVVideoRealTimeHighlightDot> getVDotList() {
        return this.vDotList;
    }

    /**
     * Combines the hashes of all seven fields that equals compares, in tag order, so equal
     * responses hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[] {JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vCombinedImages), JceUtil.hashCode(this.iImageWidth), JceUtil.hashCode(this.iImageHeight), JceUtil.hashCode(this.iShotInterval), JceUtil.hashCode(this.iShot2Combine), JceUtil.hashCode(this.vDotList)});
    }

    public void readFrom(JceInputStream stream) {
        this.setSMessage(stream.readString(0, false));
        // Built once; its single String element tells the stream that tag 1 is a list of strings.
        if (vCombinedImagesTemplate == null) {
            vCombinedImagesTemplate = new ArrayList();
            String image = "";
            vCombinedImagesTemplate.add(image);
        }

        // Raw cast of the stream's untyped result; the element type comes only from the template
        // above.
        this.setVCombinedImages((ArrayList)stream.read(vCombinedImagesTemplate, 1, false));
        // Each int read passes the field's current value as the fallback, so on a fresh instance a
        // missing tag from 2 to 5 leaves that field at 0.
        this.setIImageWidth(stream.read(this.iImageWidth, 2, false));
        this.setIImageHeight(stream.read(this.iImageHeight, 3, false));
        this.setIShotInterval(stream.read(this.iShotInterval, 4, false));
        this.setIShot2Combine(stream.read(this.iShot2Combine, 5, false));
        // A second lazily built template; one dot instance tells the stream the element type of
        // tag 6.
        if (vDotListTemplate == null) {
            vDotListTemplate = new ArrayList();
            NFTVVideoRealTimeHighlightDot dot = new NFTVVideoRealTimeHighlightDot();
            vDotListTemplate.add(dot);
        }

        // Tag 6 is read last, after the four ints, matching the order in which writeTo emits the
        // tags.
        this.setVDotList((ArrayList)stream.read(vDotListTemplate, 6, false));
    }

    public void setIImageHeight(int iImageHeight) {
        this.iImageHeight = iImageHeight;
    }

    public void setIImageWidth(int iImageWidth) {
        this.iImageWidth = iImageWidth;
    }

    public void setIShot2Combine(int iShot2Combine) {
        this.iShot2Combine = iShot2Combine;
    }

    public void setIShotInterval(int iShotInterval) {
        this.iShotInterval = iShotInterval;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public void setVCombinedImages(ArrayList<String> vCombinedImages) {
        this.vCombinedImages = vCombinedImages;
    }

    public void setVDotList(ArrayList<NFTVVideoRealTimeHighlightDot> vDotList) {
        this.vDotList = vDotList;
    }

    /**
     * Encodes the fields with the same tag numbers that readFrom decodes; changing a tag on one
     * side alone would break round trips through the parcel.
     */
    public void writeTo(JceOutputStream stream) {
        if (null != this.sMessage) {
            stream.write(this.sMessage, 0);
        }

        // Null lists are omitted, so the receiver gets no tag 1 or tag 6, whereas an empty list is
        // still written under its tag.
        if (null != this.vCombinedImages) {
            stream.write(this.vCombinedImages, 1);
        }

        // The four ints are written unconditionally, so a value of 0 still produces tags 2 to 5.
        stream.write(this.iImageWidth, 2);
        stream.write(this.iImageHeight, 3);
        stream.write(this.iShotInterval, 4);
        stream.write(this.iShot2Combine, 5);
        if (null != this.vDotList) {
            stream.write(this.vDotList, 6);
        }

    }

    public int describeContents() {
        return 0;
    }

    /**
     * Stores the whole JCE encoding as one byte array in the parcel; flags is not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    /**
     * Keeps the caller's list references as given, so later changes to those lists are visible in
     * this response.
     */
    public GetNFTVVideoPreviewImagesRsp(String sMessage, ArrayList<String> vCombinedImages, int iImageWidth, int iImageHeight, int iShotInterval, int iShot2Combine, ArrayList<NFTVVideoRealTimeHighlightDot> vDotList) {
        this.setSMessage(sMessage);
        this.setVCombinedImages(vCombinedImages);
        this.setIImageWidth(iImageWidth);
        this.setIImageHeight(iImageHeight);
        this.setIShotInterval(iShotInterval);
        this.setIShot2Combine(iShot2Combine);
        this.setVDotList(vDotList);
    }

    /**
     * Routes each field's own initial value through its setter, leaving sMessage empty, both lists
     * null and all four ints at 0.
     */
    public GetNFTVVideoPreviewImagesRsp() {
        this.setSMessage(this.sMessage);
        this.setVCombinedImages(this.vCombinedImages);
        this.setIImageWidth(this.iImageWidth);
        this.setIImageHeight(this.iImageHeight);
        this.setIShotInterval(this.iShotInterval);
        this.setIShot2Combine(this.iShot2Combine);
        this.setVDotList(this.vDotList);
    }

    public static final Creator<GetNFTVVideoPreviewImagesRsp> CREATOR = new Creator<GetNFTVVideoPreviewImagesRsp>() {
        // Decodes into a new instance built by the default constructor, so any field whose tag is
        // absent keeps that constructor's initial value.
        public GetNFTVVideoPreviewImagesRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetNFTVVideoPreviewImagesRsp rsp = new GetNFTVVideoPreviewImagesRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public GetNFTVVideoPreviewImagesRsp[] newArray(int size) {
            return new GetNFTVVideoPreviewImagesRsp[size];
        }
    };
}
