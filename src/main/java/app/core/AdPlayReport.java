/*
 * Holds the values of one video ad playback event, filled by one of three factory methods and
 * passed to AdSdk's break, finish and conversion reports. getEndTime and getVideoTime turn the
 * long times into whole units by dividing by 1000. The int fields take the codes declared at the
 * top.
 */
package app.core;

/**
 * Description:  自定义视频状态类
 */

public class AdPlayReport {

    /**
     * 声音状态
     */
    public static final int State_Open = 1;
    /**
     * These are plain ints and the setters do not validate them. Values repeat across groups, so 1
     * means open, first-frame true, first play or auto play depending on the field.
     */
    public static final int State_Close = 0;
    /**
     * 首尾帧播放状态
     */
    public static final int Play_First_Frame_True = 1;
    /**
     * The false variants share 0 with State_Close and Status_Normal, which is the value every int
     * field of a new instance starts with.
     */
    public static final int Play_First_Frame_False = 0;
    public static final int Play_Last_Frame_True = 1;
    public static final int Play_Last_Frame_False = 0;


    /**
     * 场景播放
     */
    public static final int Scene_Area = 1;

    /**
     * 播放类型
     */
    public static final int Type_First_Play = 1;
    /**
     * Type values start at 1, so the type of 0 left by the sound-state factories matches no type
     * constant.
     */
    public static final int Type_Pause_Play = 2;
    public static final int Type_Restart_Play = 3;

    /**
     * 播放时行为列表
     */
    public static final int Behavior_Auto_Play = 1;
    /**
     * Behavior has no constant for 0 either, and 0 is what the sound-state factories leave it at.
     */
    public static final int Behavior_Click_Play = 2;

    /**
     * 播放状态
     */
    public static final int Status_Normal = 0;
    /**
     * Loading and error are the only statuses other than the default 0.
     */
    public static final int Status_Loading = 1;
    public static final int Status_Error = 2;

    /**
     * 当前播放进度——播放中
     */
    private long curPosition;
    /**
     * 视频总时长
     */
    private long duration;
    /**
     * 该帧展示的开始时间
     */
    private long beginTime;
    /**
     * 首帧播放状态
     */
    private int playFirstFrame;
    /**
     * 尾帧播放状态
     */
    private int playLastFrame;
    /**
     * 场景参数
     */
    private int scene;
    /**
     * 播放类型
     */
    private int type;
    /**
     * 播放时行为
     */
    private int behavior;
    /**
     * 播放状态
     */
    private int status;
    /**
     * 声音状态
     */
    private int soundState;

    public long getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(long curPosition) {
        this.curPosition = curPosition;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        // Nothing in this class derives a value from beginTime; it is only stored and returned.
        this.beginTime = beginTime;
    }

    /**
     * The cast binds before the division: curPosition is narrowed to int first, so values beyond
     * int range wrap. Integer division then truncates, e.g. 90500 gives 90. The result comes from
     * curPosition, not beginTime.
     */
    public int getEndTime() {
        return (int) curPosition / 1000;
    }

    public int getPlayFirstFrame() {
        return playFirstFrame;
    }

    public void setPlayFirstFrame(int playFirstFrame) {
        this.playFirstFrame = playFirstFrame;
    }

    public int getPlayLastFrame() {
        return playLastFrame;
    }

    public void setPlayLastFrame(int playLastFrame) {
        this.playLastFrame = playLastFrame;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBehavior() {
        return behavior;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSoundState() {
        return soundState;
    }

    public void setSoundState(int soundState) {
        this.soundState = soundState;
    }

    /**
     * Same cast-then-divide as getEndTime, applied to duration, e.g. 125999 gives 125.
     */
    public int getVideoTime() {
        return (int) duration / 1000;
    }

    /**
     * Fields not passed stay 0, which equals Play_First_Frame_False, Play_Last_Frame_False and
     * Status_Normal.
     */
    public static AdPlayReport newInstance(int soundState, long curPosition, long duration) {
        // Every call builds a new object, so reports never share an instance.
        AdPlayReport videoParam = new AdPlayReport();
        videoParam.setSoundState(soundState);
        videoParam.setCurPosition(curPosition);
        videoParam.setDuration(duration);
        return videoParam;
    }

    /**
     * curPosition and duration stay 0, so getEndTime and getVideoTime both return 0.
     */
    public static AdPlayReport newInstance(int soundState) {
        AdPlayReport videoParam = new AdPlayReport();
        videoParam.setSoundState(soundState);
        return videoParam;
    }

    /**
     * soundState is not set and stays 0, equal to State_Close.
     */
    public static AdPlayReport newInstance(long curPosition, long duration, long beginTime, int playFirstFrame, int playLastFrame, int scene, int type, int behavior, int status) {
        // Each setter is a plain assignment, so the arguments pass through unchecked, in the order
        // given.
        AdPlayReport videoParam = new AdPlayReport();
        videoParam.setCurPosition(curPosition);
        videoParam.setDuration(duration);
        videoParam.setBeginTime(beginTime);
        videoParam.setPlayFirstFrame(playFirstFrame);
        videoParam.setPlayLastFrame(playLastFrame);
        videoParam.setScene(scene);
        videoParam.setType(type);
        videoParam.setBehavior(behavior);
        videoParam.setStatus(status);
        return videoParam;
    }

}
