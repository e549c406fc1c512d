package cn.gd.snm.tvmanager;

/**
 * 登录结果回调接口
 */
public interface LoginResultCallBack {

    //登录状态码回调
    void onResult(String resultState);

    //登录异常信息错误回调
    void onError(String resultErrMessage);
}
