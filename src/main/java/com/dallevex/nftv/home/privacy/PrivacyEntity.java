/*
 * Serializable record of one privacy document; name is the label text.
 */
package com.dallevex.nftv.home.privacy;

import com.duowan.ark.NoProguard;

import java.io.Serializable;

public class PrivacyEntity implements Serializable, NoProguard {
    public String name;
    public String url;
    public String qrcode;
}
