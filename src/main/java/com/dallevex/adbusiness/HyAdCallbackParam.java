/*
 * Describes the outcome of an ad click for the caller. actionType chooses between opening a URL,
 * downloading a file or reporting an error, and the is* predicates test it. An error also carries
 * an errorType subtype, which is read only together with an error actionType.
 */
package com.dallevex.adbusiness;

/**
 * 点击回调参数
 */

public class HyAdCallbackParam {

    public static final int Type_Callback_OpenUrl = 1;   //需要展开落地页 调用地址 urlContent
    public static final int Type_Callback_DownloadFile = 2;   //需要下载文件 调用download

    /**
     * Error is -1, which is distinct from the two positive action codes. The error subtypes 1 and
     * 2 reuse the values of OpenUrl and DownloadFile, so errorType only means something when
     * actionType is Error.
     */
    public static final int Type_Callback_Error = -1;	//出错
    public static final int Type_Callback_Error_TYPE_NO_NETWORK = 1;
    public static final int Type_Callback_Error_TYPE_INNER = 2;
    public static final int Type_Callback_Error_TYPE_UNKOWN = -1;

    /**
     * Defaults to unknown (-1), so an object built by newInstance reports neither no-network nor
     * inner error.
     */
    private int errorType = Type_Callback_Error_TYPE_UNKOWN;	//错误类型

    public void setErrorType(int errorType){
        this.errorType = errorType;
    }

    public boolean isNoNetwork(){
        // Both checks are needed. Otherwise an object with actionType 1 (OpenUrl) and errorType
        // set to 1 would look like a no-network error.
        return this.actionType == Type_Callback_Error && this.errorType == Type_Callback_Error_TYPE_NO_NETWORK;
    }

    public boolean isInnerError(){
        return this.actionType == Type_Callback_Error && this.errorType == Type_Callback_Error_TYPE_INNER;
    }

    public boolean isOpenUrlType(){
        return this.actionType == Type_Callback_OpenUrl;
    }

    public boolean isDownloadType(){
        return this.actionType == Type_Callback_DownloadFile;
    }

    public boolean isErrorType(){
        return this.actionType == Type_Callback_Error;
    }

    /**
     * Starts at 0, which matches none of the type predicates until it is set.
     */
    private int actionType;
    private String urlContent;
    private String titleName;
    private String fileTitle;
    private String description;

    public HyAdCallbackParam(){}
    /**
     * Returns this so calls can be chained, unlike the other setters.
     */
    public HyAdCallbackParam setActionType(int actionType){
        this.actionType = actionType;
        return this;
    }
    public String getUrlContent() {
        return urlContent;
    }
    public void setUrlContent(String urlContent) {
        this.urlContent = urlContent;
    }
    public String getTitleName() {
        return titleName;
    }
    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
    public String getFileTitle() {
        return fileTitle;
    }
    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * errorType stays -1 here.
     */
    public static HyAdCallbackParam newInstance(int actionType, String urlContent, String titleName,
                                                String description, String fileTitle){

        HyAdCallbackParam param = new HyAdCallbackParam();
        param.setActionType(actionType);
        param.setUrlContent(urlContent);
        param.setTitleName(titleName);
        param.setDescription(description);
        param.setFileTitle(fileTitle);

        return param;
    }


    /**
     * actionType is not forced to Error. newInstanceError(Type_Callback_Error,
     * Type_Callback_Error_TYPE_NO_NETWORK) makes isNoNetwork true, whereas passing 1 as actionType
     * yields an open-url object instead.
     */
    public static HyAdCallbackParam newInstanceError( int actionType, int errorType){
        HyAdCallbackParam param = new HyAdCallbackParam();
        param.setActionType(actionType);
        param.setErrorType(errorType);
        return param;
    }


}
