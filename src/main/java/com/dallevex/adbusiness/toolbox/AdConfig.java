/*
 * Serializable ad record that carries one ad's tracking url lists, display text, destination urls
 * and identifiers from AdJsonUtil's translation to the click handlers. Fields are public and are
 * also reached through plain getters and setters; a few list setters return this for chaining. The
 * is* methods classify the ad by comparing platform with the tags tt, gdt, rtb, df and imb, and
 * isDirectOpen tests openType.
 */
package com.dallevex.adbusiness.toolbox;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class AdConfig implements Serializable {
    /**
     * Compared exactly and case-sensitively by the is* checks and by AdClickManager; a null
     * platform matches none of them.
     */
    public String platform;
    /**
     * Any other value, including the default 0, sends gdt clicks down the request path and lets
     * reportCommonClick send the click urls.
     */
    public int openType; // 为 1 时点击直接使用落地页
    public List<String> impressionLinks; //展示曝光
    public List<String> skipLinks; //跳过上报
    public List<String> playLinks; //多次播放点
    public List<String> voiceLinks; //声音播放点
    public List<String> limpLinks; //多次展示点
    public List<String> conversionLinks; //App激活
    public List<String> clickLinks; //点击上报
    public List<String> receiveLinks; //领取奖励上报点
    /**
     * These *Urls lists are separate from the *Links lists above; reportCommonClick sends
     * clickUrls through getClickUrl, and AdClickManager reads none of the *Links lists.
     */
    public List<String> impressionUrls;
    public List<String> skipUrls;
    public List<String> playUrls;
    public List<String> clickUrls;
    public List<String> conversionUrls;


    public String description;
    public String title;//标题

    /**
     * Request url for gdt clicks after replaceSizeAndTouch, and the df destination after IMEI
     * replacement.
     */
    public String destUrl;
    /**
     * Handed to the caller directly for tt, rtb, imb and gdt direct-open, and used as the base
     * that gdt JSON results append downloadurl to.
     */
    public String landingUrl;//落地页

    public String adId;
    /**
     * Passed into each AdClickResult; for gdt, value 2 turns redirects off when ads are not
     * enabled.
     */
    public int actionType;
    /**
     * Passed to AdClickResult.create in the deeplink position.
     */
    public String sourceId;
    public String slotId;
    public String viewId;
    /**
     * Key for the InMobi clicked-uuid dedupe and for AdClickStateCache.recordClick.
     */
    public String uuid;//广告uuid
    /**
     * Sent as adId in the internal tracking request and as the tag on AdClickManager's error
     * reports.
     */
    public String reportTag;

    public String appName;

    public List<String> thirdImpressions;
    /**
     * Read only on the rtb path, where each entry gets its own GET after
     * AdUrlUtils.getFixedThirdUrl.
     */
    public List<String> thirdClicks;

    public int interactionType;
    public String packageName;
    public String downloadUrl;
    public int adType;
    public String ext;
    public String reportLink;

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setReportLink(String reportLink) {
        this.reportLink = reportLink;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getDestUrl() {
        return destUrl;
    }

    public String getReportTag() {
        return reportTag;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdId() {
        return adId;
    }

    public List<String> getClickLink() {
        return clickLinks;
    }

    public List<String> getClickUrl() {
        return clickUrls;
    }

    public List<String> getConversionLink() {
        return conversionLinks;
    }

    public List<String> getConversionUrl() {
        return conversionUrls;
    }

    public List<String> getImpressionLink() {
        return impressionLinks;
    }

    public List<String> getImpressionUrl() {
        return impressionUrls;
    }

    public List<String> getLimpLink() {
        return limpLinks;
    }

    public List<String> getPlayLink() {
        return playLinks;
    }

    public List<String> getPlayUrl() {
        return playUrls;
    }

    public List<String> getReceiveLink() {
        return receiveLinks;
    }

    public List<String> getSkipLink() {
        return skipLinks;
    }

    public List<String> getSkipUrl() {
        return skipUrls;
    }

    public List<String> getThirdClick() {
        return thirdClicks;
    }

    public List<String> getThirdImpression() {
        return thirdImpressions;
    }

    public List<String> getVoiceLink() {
        return voiceLinks;
    }

    public int getActionType() {
        return actionType;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getViewId() {
        return viewId;
    }

    /**
     * Null-safe because TextUtils.equals returns false for a null platform; isGdt, isRtb and isTt
     * reach the same result through their isEmpty guard.
     */
    public boolean isDf() {
        return TextUtils.equals(platform, "df");
    }

    /**
     * Only the exact value 1 counts; 0, 2 or any other value is not direct-open.
     */
    public boolean isDirectOpen() {
        return openType == 1;
    }

    public boolean isGdt() {
        return !TextUtils.isEmpty(platform) && platform.equals("gdt");
    }

    public boolean isImb() {
        return TextUtils.equals(platform, "imb");
    }

    public boolean isRtb() {
        return !TextUtils.isEmpty(platform) && platform.equals("rtb");
    }

    public boolean isTt() {
        return !TextUtils.isEmpty(platform) && platform.equals("tt");
    }

    public void setClickLink(List<String> clickLink) {
        clickLinks = clickLink;
    }

    public void setClickUrl(List<String> clickUrl) {
        clickUrls = clickUrl;
    }

    public void setConversionLink(List<String> conversionLink) {
        conversionLinks = conversionLink;
    }

    public void setConversionUrl(List<String> conversionUrl) {
        conversionUrls = conversionUrl;
    }

    public void setImpressionLink(List<String> impressionLink) {
        impressionLinks = impressionLink;
    }

    public void setImpressionUrl(List<String> impressionUrl) {
        impressionUrls = impressionUrl;
    }

    /**
     * Returns this so calls can be chained, unlike the void setters around it.
     */
    public AdConfig setLimpLink(List<String> limpLink) {
        limpLinks = limpLink;
        return this;
    }

    public void setPlayLink(List<String> playLink) {
        playLinks = playLink;
    }

    public void setPlayUrl(List<String> playUrl) {
        playUrls = playUrl;
    }

    public void setReceiveLink(List<String> receiveLink) {
        receiveLinks = receiveLink;
    }

    public AdConfig setSkipLink(List<String> skipLink) {
        skipLinks = skipLink;
        return this;
    }

    public AdConfig setSkipUrl(List<String> skipUrl) {
        skipUrls = skipUrl;
        return this;
    }

    public AdConfig setThirdClick(List<String> thirdClick) {
        thirdClicks = thirdClick;
        return this;
    }

    public AdConfig setThirdImpression(List<String> thirdImpression) {
        thirdImpressions = thirdImpression;
        return this;
    }

    public void setVoiceLink(List<String> voiceLink) {
        voiceLinks = voiceLink;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDestUrl(String destUrl) {
        this.destUrl = destUrl;
    }

    public void setFallbackId(String fallbackId) {
    }

    public void setFallbackTag(String fallbackTag) {
    }

    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }
}
