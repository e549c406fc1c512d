/*
 * Manages up to five concurrent video-on-demand downloads, keyed by URL, on top of the HYMedia
 * singleton. Construction stores the IP list and listener, sends an init request carrying the
 * download path, then registers a Handler with HYMedia so state, progress and type messages reach
 * the listener. The start, pause, resume, delete and query methods each look up or allocate a
 * stream ID for a URL and send a request object through HYMedia.requestMethod. The URL-to-stream
 * map is shared between those methods and the handler, which drops a URL once it reports state 3
 * or 5. After release, every method that checks the map and path throws NullPointerException.
 */
package com.dallevex.sdk.api;

import android.os.Handler;
import android.os.Message;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HYVODDownload {

    /**
     * 当前点播下载SDK使用的流类型
     */
    public static int streamType = HYConstant.STREAM_MODE_TYPE.UNKNOWN_STREAM.getType();

    /**
     * Set only by getInstance. Direct use of the public constructor does not touch it.
     */
    public static HYVODDownload sInstance = null;

    /**
     * Double-checked creation. The arguments matter only on the first call. Later calls return the
     * existing instance with its original path, IP list and listener, even after release.
     */
    public static HYVODDownload getInstance(String downloadPath, List<String> ipList, IHYVodDownloadListener listener) {
        if (sInstance == null) {
            synchronized (HYSDK.class) {
                if (sInstance == null) {
                    sInstance = new HYVODDownload(downloadPath, ipList, listener);
                }
            }
        }
        return sInstance;
    }
    /**
     * 下载的URL为key，值为下载的流ID
     */
    public Map<String, Long> m_DownloadInfos = new HashMap<String,Long>();

    /**
     * 下载路径
     */
    public byte[] m_DownloadPath;

    /**
     * SDK消息
     */
    public Handler mMsgHandler;

    /**
     * 下载需要依赖的IP列表
     */
    public List<String> ipList;

    public List<String> getIpList() {
        return ipList;
    }

    public void setIpList(List<String> ipList) {
        this.ipList = ipList;
    }


    public static final String TAG = "HYSDK/VODDownload";

    public IHYVodDownloadListener getListener() {
        return listener;
    }

    public void setListener(IHYVodDownloadListener listener) {
        this.listener = listener;
    }

    public IHYVodDownloadListener listener;
    /**
     * Order matters here: ipList and listener are assigned before setDownloadPath sends the init
     * request and before the handler is registered. A null downloadPath throws from getBytes
     * before any handler exists.
     */
    public HYVODDownload(String downloadPath, List<String> ipList, IHYVodDownloadListener listener) {
        this.ipList = ipList;
        this.listener = listener;
        setDownloadPath(downloadPath);
        InitManager();
    }

    /**
     * Sends the current path bytes to the media layer. Because setDownloadPath calls this, every
     * path change re-sends the init request.
     */
    private void Init() {
        YCMediaRequest.YCInitDownload initDownload = new YCMediaRequest.YCInitDownload(m_DownloadPath);
        HYMedia.getInstance().requestMethod(initDownload);
    }

    /**
     * 初始化下载管理器
     */
    private void InitManager() {
        // The no-argument Handler binds to the Looper of the constructing thread, so callbacks run
        // on that thread. Constructing on a thread without a Looper throws.
        mMsgHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // A state change. The listener sees the raw state through
                    // DownloadState.valueOf before any bookkeeping is done.
                    case YCMessage.MsgType.onDownloadState: {
                        YCMessage.DownloadState downLoadState = (YCMessage.DownloadState) msg.obj;
                        if (listener != null) {
                            listener.onDownloadStatus(downLoadState.url, 
                                    HYConstant.DownloadState.valueOf(downLoadState.state));
                        }
                        //是否为下载终态
                        if (m_DownloadInfos != null && (downLoadState.state == 3
                                || downLoadState.state == 5)) {
                            // The null check covers messages that arrive after release. Removing
                            // the URL frees a slot under the five-task cap in start.
                            m_DownloadInfos.remove(downLoadState.url);
                        }
                        break;
                    }
                    // Progress is passed through unchanged, including the field spelled
                    // "persent".
                    case YCMessage.MsgType.onDownloadProgress: {
                        YCMessage.DownloadProgress downloadProgress = (YCMessage.DownloadProgress) msg.obj;
                        if (listener != null) {
                            listener.onDownloadProgress(downloadProgress.url, downloadProgress.persent, downloadProgress.path);
                        }
                        break;
                    }
                    case YCMessage.MsgType.onDownloadTypes: {
                        YCMessage.CanDownloadTypes downloadType = (YCMessage.CanDownloadTypes) msg.obj;
                        if (listener != null) {
                            // The list of downloadable types for the URL is forwarded as received.
                            listener.onDownloadTypes(downloadType.url, downloadType.types);
                        }
                        break;
                    }
                }
            }
        };
        // release does not remove this handler, so messages can still arrive after release.
        HYMedia.getInstance().addMsgHandler(mMsgHandler);
    }



    /**
     * 添加下载的URL信息，最多同时下载5个
     *
     * @param strURL 下载的URL
     */
    public void start(String strURL) {
        if (m_DownloadInfos == null || m_DownloadPath == null) {
            throw new NullPointerException("The download manager has released the resources, please reinitialize the manager");
        }
        // Starting a URL that is already in the map is a logged no-op, so no second stream is
        // created.
        if (m_DownloadInfos.containsKey(strURL)) {
            YCLog.info(TAG, "Doownloading url:" + strURL);
            return;
        }
        // With five entries present, a sixth start returns after logging. The caller gets no
        // return value or exception to detect this.
        if (m_DownloadInfos.size() >= 5) {
            YCLog.info(TAG, "The number of supports has reached the maximum");
            return;
        }
        // Uses the shared static streamType. The remaining arguments are always zero, zero and
        // null in this class.
        long streamID = HYMedia.getInstance().getStreamID(streamType, 0, 0, null);
        // The entry is stored before the request is sent, and the requestMethod result is not
        // checked. The URL therefore occupies a slot whatever the request does.
        m_DownloadInfos.put(strURL, streamID);
        //启动一个下载任务
        YCLog.info(TAG, "startDoownload url:" + strURL + "streamID: " + streamID);
        YCMediaRequest.YCStartDownload startDownload = new YCMediaRequest.YCStartDownload(streamID,
                strURL.getBytes(), ipList);
        HYMedia.getInstance().requestMethod(startDownload);
    }

    /**
     * 暂停下载，只是停止下载
     *
     * @param strURL 下载的URL
     */
    public void pause(String strURL) {
        if (m_DownloadInfos == null || m_DownloadPath == null) {
            throw new NullPointerException("The download manager has released the resources, please reinitialize the manager");
        }
        // Pausing a URL that is not in the map sends nothing.
        if (m_DownloadInfos.containsKey(strURL)) {
            long streamID = m_DownloadInfos.get(strURL);
            YCLog.info(TAG, "pause Doownload url:" + strURL + "streamID: " + streamID);
            YCMediaRequest.YCPauseDownload pauseDownload = new YCMediaRequest.YCPauseDownload(streamID,
                    strURL.getBytes(), true, ipList);
            HYMedia.getInstance().requestMethod(pauseDownload);
        }
    }

    /**
     * 继续下载
     *
     * @param strURL 下载的URL
     */
    public void resume(String strURL) {
        if (m_DownloadInfos == null || m_DownloadPath == null) {
            throw new NullPointerException("The download manager has released the resources, please reinitialize the manager");
        }
        long streamID = 0;
        // A URL missing from the map, for example after a terminal state removed it, gets a new
        // stream ID and is re-added. This path does not apply the size check that start does.
        if (m_DownloadInfos.containsKey(strURL)) {
            streamID = m_DownloadInfos.get(strURL);
        } else {
            streamID = HYMedia.getInstance().getStreamID(streamType, 0, 0, null);
            m_DownloadInfos.put(strURL, streamID);
        }
        YCLog.info(TAG, "resume Doownload url:" + strURL + "streamID: " + streamID);
        YCMediaRequest.YCPauseDownload pauseDownload = new YCMediaRequest.YCPauseDownload(streamID,
                strURL.getBytes(), false, ipList);
        HYMedia.getInstance().requestMethod(pauseDownload);
    }

    /**
     * 删除下载任务
     *
     * @param strURL 下载的URL
     */
    public void delete(String strURL) {
        if (m_DownloadInfos == null || m_DownloadPath == null) {
            throw new NullPointerException("The download manager has released the resources, please reinitialize the manager");
        }
        long streamID = 0;
        // For an unknown URL a fresh stream ID is allocated only for this request and is not
        // stored.
        if (m_DownloadInfos.containsKey(strURL)) {
            streamID = m_DownloadInfos.get(strURL);
        } else {
            streamID = HYMedia.getInstance().getStreamID(streamType, 0, 0, null);
        }
        YCLog.info(TAG, "delete Doownload url:" + strURL + "streamID: " + streamID);
        YCMediaRequest.YCDeleteDownload deleteDownload = new YCMediaRequest.YCDeleteDownload(streamID,
                strURL.getBytes());
        HYMedia.getInstance().requestMethod(deleteDownload);
        // The map entry is removed after the delete request is sent, whatever that request
        // returned.
        m_DownloadInfos.remove(strURL);
    }


    /**
     * 获取当前所有下载任务的URL
     *
     * @return 所有下载任务的URL列表
     */
    public ArrayList<String> getDownloadURLs() {
        // Returns a new list, so callers cannot change the map through it.
        return new ArrayList<String>(m_DownloadInfos.keySet());
    }

    /**
     * 获取下载进度
     *
     * @param strURL 下载的URL
     * @return 下载进度，获取失败返回0
     */
    public long getDownloadProgress(String strURL) {
        if (m_DownloadInfos == null || m_DownloadPath == null) {
            throw new NullPointerException("The download manager has released the resources, please reinitialize the manager");
        }
        long streamID = 0;
        if (m_DownloadInfos.containsKey(strURL)) {
            streamID = m_DownloadInfos.get(strURL);
        } else {
            streamID = HYMedia.getInstance().getStreamID(streamType, 0, 0, null);
        }
        YCMediaRequest.YCDownloadGetSchedule lGetDownloads = new YCMediaRequest.YCDownloadGetSchedule(streamID,
                strURL.getBytes());
        // requestMethod returns true on success, and the request object then carries the result
        // back through getPercent.
        if (HYMedia.getInstance().requestMethod(lGetDownloads)) {
            YCLog.info(TAG, "getDownloadProgress url:" + strURL + "streamID: " + streamID + " percent"
                    + lGetDownloads.getPercent());
            return lGetDownloads.getPercent();
        }
        // Failure is indistinguishable from 0 percent progress.
        return 0;
    }

    /**
     * 获取下载状态
     *
     * @param strURL 下载的URL
     * @return 下载状态，获取失败返回状态值0对应的状态
     */
    public HYConstant.DownloadState getDownloadState(String strURL) {
        if (m_DownloadInfos == null || m_DownloadPath == null) {
            throw new NullPointerException("The download manager has released the resources, please reinitialize the manager");
        }
        long streamID = 0;
        if (m_DownloadInfos.containsKey(strURL)) {
            streamID = m_DownloadInfos.get(strURL);
        } else {
            streamID = HYMedia.getInstance().getStreamID(streamType, 0, 0, null);
        }
        YCMediaRequest.YCDownloadGetState lGetDownloads = new YCMediaRequest.YCDownloadGetState(streamID,
                strURL.getBytes());
        if (HYMedia.getInstance().requestMethod(lGetDownloads)) {
            YCLog.info(TAG, "getDownloadState url:" + strURL + "state: " + lGetDownloads.getState());
            // getState is narrowed to int before the enum lookup.
            return HYConstant.DownloadState.valueOf((int) lGetDownloads.getState());
        }
        // Failure maps to whatever state 0 is, so it cannot be told apart from a real state 0.
        return HYConstant.DownloadState.valueOf(0);
    }


    /**
     * 获取当前下载路径
     *
     * @return 现有的下载路径
     */
    public String getDownloadPath() {
        // Decodes with the default charset, matching setDownloadPath. Throws after release because
        // the array is null.
        return new String(m_DownloadPath);
    }

    /**
     * 设置下载路径
     *
     * @param downloadPath 下载路径
     */
    public void setDownloadPath(String downloadPath) {
        // Calling this again on a live instance re-sends the init request with the new path.
        m_DownloadPath = downloadPath.getBytes();
        Init();
    }

    /**
     * 释放下载资源
     */
    public void release() {
        // The instance stays in sInstance, so getInstance keeps returning this object and its
        // checked methods throw from now on.
        m_DownloadInfos = null;
        m_DownloadPath = null;
        ipList = null;
    }
}
