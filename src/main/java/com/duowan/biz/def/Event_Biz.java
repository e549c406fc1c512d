/*
 * Declares notification types as static nested classes. Classes with empty bodies carry no data,
 * so only their type tells them apart. The others hold public fields filled from their constructor
 * arguments, and several are marked deprecated.
 */
package com.duowan.biz.def;

/**
 * 业务通知
 *
 */
public class Event_Biz {

	/*********
	 * App ****************
	 */
	public static class App_ServiceCreated {
	}

	public static class App_ServiceStarted {
	}

	/*********
	 * App Upgrade ****************
	 */
	public static class UpgradeArrived {
	}

	/*********
	 * Page Lifecycle ****************
	 */
	public static class FinishChannelPage {
	}

	public static class PausePortraitUiRefresh {
	}

	public static class ResumePortraitUiRefresh {
	}
	
	public static class LoginRegister_Register_Success{

	}
	
	public static class LoginRegister_Register_Fail{

	}
	
	public static class LoginRegister_CheckVerifyCode_Fail{

	}
	
	/**
	 * Unlike the matching Fail type, which is empty, this success type carries an Integer code
	 * taken from its constructor.
	 */
	public static class LoginRegister_CheckVerifyCode_Success{
		public LoginRegister_CheckVerifyCode_Success(Integer code){
			this.code = code;
		}
		public Integer code ;
	}
	
	public static class LoginRegister_CheckPassword_Fail{

	}
	/**
	 * Same shape as the verify-code success type: one boxed code and no other state.
	 */
	public static class LoginRegister_CheckPassword_Success{
		public LoginRegister_CheckPassword_Success(Integer code){
			this.code = code;
		}
		public Integer code ;
	}
	
	public static class LoginRegister_CheckUserName_Fail{

	}
	
	public static class LoginRegister_CheckUserName_Success{
		public LoginRegister_CheckUserName_Success(Integer code){
			this.code = code;
		}
		public Integer code ;
	}
	
	public static class LoginRegister_GetVerifyCode_Fail{

	}
	public static class LoginRegister_GetVerifyCode_Success{

	}
	
	public static class LoginRegister_GetServerTime_Success{
	}
	
	public static class LoginRegister_GetServerTime_Fail{

	}
	
	/*********
	 * User ****************
	 */
	@Deprecated
	public static class JoinChannelSuccess {
	}

	@Deprecated
	public static class JoinChannelFail {
	}

	/**
	 * The constructor stores sid in first and subSid in second, so readers must rely on that
	 * positional meaning.
	 */
	@Deprecated
	public static class JoinChannelStart {
		public JoinChannelStart(Long sid, Long subSid) {
			this.first = sid;
			this.second = subSid;
		}

		public Long first;
		public Long second;
	}

	@Deprecated
	public static class LeaveChannel {
	}

	/**
	 * 视频视图变化回调
	 */
	public static class Video_Style_Change {
		/**
		 * The style value is boxed, so a null passed to the constructor is stored as it is.
		 */
		public Video_Style_Change(Long style) {
			this.style = style;
		}

		public Long style;
	}

	/**
	 * 视频视图在request时变化回调
	 */
	public static class OMX_RequestViewPortSize {
	}

	public static class Changed2Softdecode {
	}

	/**
	 * Session事件
	 */
	@Deprecated
	public static class SessionEvent {
		/**
		 * The constructor argument is named what but is stored in the code field.
		 */
		public SessionEvent(Integer what) {
			this.code = what;
		}

		public Integer code;
	}

	/**
	 * 频道房间被踢
	 */
	@Deprecated
	public static class ChannelKickOut {
	}

	/**
	 * App被踢
	 */
	public static class AppLoginKickOut {
	}

	/**
	 * 新的子频道
	 */
	@Deprecated
	public static class ChangeSubChannel {
		/**
		 * Stores the sub-channel id passed in as subChannelId.
		 */
		public ChangeSubChannel(Long subSid) {
			this.subChannelId = subSid;
		}

		public Long subChannelId;
	}

	//连接tv失败
	public static class OnConnectedTVFail {
	}

	//发送文字失败
	public static class SendTextFailed {
		public SendTextFailed(Integer code) {
			this.code = code;
		}

		public Integer code;
	}

	/**
	 * 锁定横屏
	 */
	public static class LockLandscape {
		/** 是否锁定横屏 */
		public Boolean locked;
		/** 屏幕方向 */
		public Integer orientation;
		public Integer extra;

		public LockLandscape(Boolean locked, Integer orien) {
			this.locked = locked;
			this.orientation = orien;
			this.extra = extra;
		}
	}

    /**
	 * 连麦人员数发生变化
	 */
    public static class SessionMicChanged {
        /**
         * first and second are stored in the order given, with no check made between them.
         */
        public SessionMicChanged(Long first, Long second) {
            this.first = first;
            this.second = second;
        }

        public Long first;
        public Long second;
    }

    /**
     * Empty marker types like this one carry nothing beyond their class.
     */
    public static class Transmit_State_Ready{}

    public static class OMXGotException{}

	/**
	 * Uses a primitive int, so unlike the boxed payloads in this file the count can never be null.
	 */
	public static class HYMicEvent{
		public int micSize;
		public HYMicEvent(int micSize){
			this.micSize = micSize;
		}
	}

	/**
	 * Groups four long values and two String values in one notification, each copied straight from
	 * the constructor in the same order as its parameters.
	 */
	public static class StatisticalTime{
		public long pJoin;
		public long getLivingInfo;
		public String vptime;
		public long logintime;
		public long startvideotime;
		public String statisTime;
		public StatisticalTime(long pJoin, long getLivingInfo, String vptime, long logintime, long startvideotime, String statisTime){
			this.pJoin = pJoin;
			this.getLivingInfo = getLivingInfo;
			this.vptime = vptime;
			this.logintime = logintime;
			this.startvideotime = startvideotime;
			this.statisTime = statisTime;
		}
	}

	//查询余额
	public static class QueryBalance{

	}

}
