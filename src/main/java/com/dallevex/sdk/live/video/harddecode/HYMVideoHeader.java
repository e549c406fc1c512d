/*
 * Holds the setup a hard decoder is configured with: MIME type, picture size and parameter-set
 * bytes. There are two factories. One builds a header with a default size and no data, used before
 * the stream's own header arrives. The other builds it from the stream's parameter sets and codec
 * type. Equality decides whether an existing decoder can go on unchanged.
 */
package com.dallevex.sdk.live.video.harddecode;

import java.util.Arrays;

/**
 * What a hard decoder is configured with: the stream's MIME type, picture size and codec header
 * (parameter sets).
 */
public class HYMVideoHeader {
    public static final String MIME_AVC = "video/avc";
    public static final String MIME_HEVC = "video/hevc";
    /** Codec type the media layer gives for HEVC ('hevc'). */
    public static final int CODEC_TYPE_HEVC = 0x63766568;

    public String mDescription;
    public String mMime;
    public byte[] mData;
    public int mWidth;
    public int mHeight;
    public long mStreamID;

    /**
     * The header a decoder starts with before the stream's own arrives; with firstInitWithLargeSize
     * set it is sized 1920x1080 (so a later large stream fits without a reset), else 1280x720.
     */
    public static HYMVideoHeader create(String description, String mime, int firstInitWithLargeSize) {
        HYMVideoHeader header = new HYMVideoHeader();
        header.mDescription = description;
        header.mMime = mime;
        // Any positive flag gives 1920x1080; zero or a negative value gives 1280x720.
        header.mWidth = firstInitWithLargeSize > 0 ? 1920 : 1280;
        header.mHeight = firstInitWithLargeSize > 0 ? 1080 : 720;
        return header;
    }

    public static HYMVideoHeader create(String description, byte[] ps, int codecType, int width, int height) {
        HYMVideoHeader header = new HYMVideoHeader();
        header.mDescription = description;
        // Every codec type other than the HEVC constant is treated as AVC.
        header.mMime = codecType == CODEC_TYPE_HEVC ? MIME_HEVC : MIME_AVC;
        header.mData = ps;
        header.mWidth = width;
        header.mHeight = height;
        return header;
    }

    public void changeMime(String mime) {
        mMime = mime;
    }

    public void changeVideoSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /** Same MIME type, so the same decoder can take it. */
    public boolean equalsMine(HYMVideoHeader other) {
        // Two null MIME types also match; the size and data are ignored here.
        return other != null && (mMime == null ? other.mMime == null : mMime.equals(other.mMime));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HYMVideoHeader)) {
            return false;
        }
        HYMVideoHeader other = (HYMVideoHeader) o;
        // The description and mStreamID take no part in equality, so headers from different
        // streams with the same setup are equal.
        return equalsMine(other) && mWidth == other.mWidth && mHeight == other.mHeight && Arrays.equals(mData, other.mData);
    }

    @Override
    public int hashCode() {
        // Leaves out the MIME type but stays consistent with equals. With no data, Arrays.hashCode
        // gives 0, so 1280x720 hashes to 1280*17+720 = 22480.
        return Arrays.hashCode(mData) * 31 + mWidth * 17 + mHeight;
    }

    @Override
    public String toString() {
        return "HYMVideoHeader{mime=" + mMime + ", " + mWidth + "x" + mHeight + ", streamId=" + mStreamID + "}";
    }
}
