/*
 * Plain mutable holder pairing a landing URL with a title, both set in the constructor.
 */
package com.dallevex.nftv.ad.api;

public class AdClickCallbackEntity {

    public String landingUrl;
    public String title;

    public AdClickCallbackEntity(String landingUrl, String title) {
        this.landingUrl = landingUrl;
        this.title = title;
    }
}
