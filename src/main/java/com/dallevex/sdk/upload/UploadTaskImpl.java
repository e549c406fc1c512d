/*
 * Runs one file upload as a chain of server calls: an init request returns a video id and a clip
 * list, then chunks are posted one at a time from the lowest unfinished clip. Each successful
 * chunk response starts the next chunk, until the last chunk or until the server marks the whole
 * video done. mUploadStatus is the shared state: stop and cancel set it so the next step in the
 * chain returns early, and they clear the listener so no later callbacks arrive. Failures go
 * through uploadError, which turns the step number and the exception into a step code and a return
 * code. query is separate and reports progress from the server's clip list.
 */
package com.dallevex.sdk.upload;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dallevex.mtp.data.exception.CacheNotFoundError;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.DataNetworkException;
import com.dallevex.mtp.data.exception.NoAvailableNetworkException;
import com.dallevex.mtp.data.exception.NoStrategyException;
import com.dallevex.mtp.data.exception.ParseException;
import com.dallevex.mtp.data.exception.PermissionException;
import com.dallevex.mtp.data.exception.TransportException;
import com.dallevex.mtp.data.exception.ValidationException;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.upload.model.CancelUploadModel;
import com.dallevex.sdk.upload.model.ClipModel;
import com.dallevex.sdk.upload.model.QueryUploadModel;
import com.dallevex.sdk.upload.model.RecordUploadException;
import com.dallevex.sdk.upload.model.RecorderConstants;
import com.dallevex.sdk.upload.model.UploadInitModel;

import java.io.File;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UploadTaskImpl implements UploadTask {
    public static final String TAG = "UploadTaskImpl";

    /* 错误码为3位数：百位为发生的步骤，个位为发生的模块（1 传输层，2 业务层） */

    public static final int CODE_1ST_TRANSPORT_ERROR = 101;
    public static final int CODE_1ST_BUSINESS_ERROR = 102;

    public static final int CODE_2ND_TRANSPORT_ERROR = 201;
    public static final int CODE_2ND_BUSINESS_ERROR = 202;

    public static final int CODE_3RD_TRANSPORT_ERROR = 301;
    public static final int CODE_3RD_BUSINESS_ERROR = 302;

    public static final int CODE_4TH_TRANSPORT_ERROR = 401;
    public static final int CODE_4TH_BUSINESS_ERROR = 402;

    public UploadParam mUploadInfo;
    /**
     * Set from the init response and used as the vid of every chunk request; cancel and query use
     * the vid in mUploadInfo instead.
     */
    public String mVid;
    public OnUploadListener mUploadListener;
    /**
     * Starts as INVALID; run moves it to UPLOADING unless the task was already stopped or
     * canceled.
     */
    public UploadStatus mUploadStatus = UploadStatus.INVALID;
    /**
     * Zero until the first chunk is sent; the speed calculations fall back to 0.1 seconds while it
     * is still zero.
     */
    public long mUploadStartTime;


    public UploadTaskImpl(@NonNull UploadParam uploadInfo, OnUploadListener uploadListener) {
        this.mUploadInfo = uploadInfo;
        this.mUploadListener = uploadListener;
    }


    /**
     * Acts only once: it notifies the listener, clears it, and then asks the server to cancel only
     * when both the vid and the token are present; the server result is only logged.
     */
    private void cancelUpload() {
        YCLog.info(TAG, "enter cancelUpload");

        if (this.mUploadStatus == UploadStatus.CANCELED) {
            return;
        }

        updateStatus(UploadStatus.CANCELED);
        if (this.mUploadListener != null) {
            this.mUploadListener.onCancel(mUploadInfo.getFid(), mUploadInfo.getVid());
        }

        this.mUploadListener = null;

        if (isTextEmpty(this.mUploadInfo.getVid()) || isTextEmpty(this.mUploadInfo.getToken())) {
            return;
        }

        new RecorderJsonFunction.CancelUploadApi(this.mUploadInfo.getVid(), this.mUploadInfo.getToken(), this.mUploadInfo.getAppid(), this.mUploadInfo.getVersion()) {
            public void onError(DataException error) {
                YCLog.error(TAG, "cancelUpload error" + error.getMessage());
            }

            public void onResponse(CancelUploadModel data, boolean isNetData) {
                super.onResponse(data, isNetData);

                if (data.success == 1) {
                    YCLog.info(TAG, "cancelUpload success");
                } else {
                    YCLog.info(TAG, "cancelUpload error code=%d, msg=%s", data.errCode, data.errMsg);
                }
            }
        }.execute();
    }

    public static boolean isTextEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isCollectionEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Retries the same chunk while mRetryCount is below 2, so counts 0 and 1 retry and the third
     * failure reports step 4. The count is reset after each successful chunk, so the limit applies
     * per chunk.
     */
    private void onUploadFailure(UploadChunkTask.RequestItem bean, Exception error) {
        YCLog.error(TAG, "uploadVideo error ", error);
        if (bean.mRetryCount < 2) {
            YCLog.info(TAG, "retry upload count " + (bean.mRetryCount + 1));
            bean.mRetryCount = bean.mRetryCount + 1;
            uploadVideo(bean);
            return;
        }

        uploadError(4, error);
    }

    /**
     * Step 1 to 4 plus the business flag gives the three-digit code, e.g. step 2 with a
     * RecordUploadException gives 202 and with any other exception 201; other steps, including the
     * 0 from uploadVideo's range check, give -1.
     */
    private int parseErrorCode(int ErrorCode, boolean isBusinessError) {
        switch (ErrorCode) {
            case 1:
                return isBusinessError ? CODE_1ST_BUSINESS_ERROR : CODE_1ST_TRANSPORT_ERROR;

            case 2:
                return isBusinessError ? CODE_2ND_BUSINESS_ERROR : CODE_2ND_TRANSPORT_ERROR;

            case 3:
                return isBusinessError ? CODE_3RD_BUSINESS_ERROR : CODE_3RD_TRANSPORT_ERROR;

            case 4:
                return isBusinessError ? CODE_4TH_BUSINESS_ERROR : CODE_4TH_TRANSPORT_ERROR;

            default:
                return -1;
        }
    }

    /**
     * The order of checks matters: explicit codes on RecordUploadException, WupError or a WupError
     * cause come first, so a VolleyError wrapping a WupError reports the WupError code; unmatched
     * types give -1.
     */
    private int parseErrorRetCode(Exception error) {
        int errorCode = -1;

        if (error instanceof RecordUploadException) {
            errorCode = ((RecordUploadException) error).mCode;
        } else if (error instanceof WupError) {
            errorCode = ((WupError) error).code;
        } else if (error.getCause() instanceof WupError) {
            errorCode = ((WupError) error.getCause()).code;
        } else if (error instanceof VolleyError) {
            if (error instanceof NetworkError)
                errorCode = 500;
            else if (error instanceof ServerError)
                errorCode = 502;
            else if (error instanceof TimeoutError)
                errorCode = 408;
            else if (error instanceof ParseError)
                errorCode = 101;
            else if (error instanceof AuthFailureError)
                errorCode = 401;
        } else if (error instanceof JSONException) {
            errorCode = 101;
        } else if (error instanceof DataException) {
            if (error instanceof ParseException)            //数据格式解析有误
                errorCode = 101;
            else if (error instanceof ValidationException)        //输入参数有误或无效
                errorCode = 102;
            else if (error instanceof PermissionException)       //权限不足
                errorCode = 103;
            else if (error instanceof TransportException)        //网络传输错误
                errorCode = 104;
            else if (error instanceof CacheNotFoundError)       //缓存没有命中，Miss
                errorCode = 105;
            else if (error instanceof NoStrategyException)        //没有网络请求策略
                errorCode = 106;
            else if (error instanceof DataNetworkException)       //数据请求连接异常，如超时
                errorCode = 500;
            else if (error instanceof NoAvailableNetworkException)//无可用网络
                errorCode = 107;

        }

        return errorCode;
    }


    private void queryUploadInfo() {
        YCLog.info(TAG, "enter queryUploadInfo");
        // With no vid or token, the query returns without any callback.
        if (isTextEmpty(this.mUploadInfo.getVid()) || isTextEmpty(this.mUploadInfo.getToken())) {
            return;
        }

        new RecorderJsonFunction.QueryUploadApi(this.mUploadInfo.getVid(), this.mUploadInfo.getToken(), this.mUploadInfo.getAppid(), this.mUploadInfo.getVersion()) {
            public void onError(DataException error) {
                YCLog.error(TAG, "queryUploadInfo error" + error.getMessage());

                uploadError(2, error);
            }

            public void onResponse(QueryUploadModel data, boolean isNetData) {
                super.onResponse(data, isNetData);

                if (data.success == 1) {
                    YCLog.info(TAG, "queryUploadInfo success");
                    if (mUploadListener == null) {
                        return;
                    }
                    List<ClipModel> clips = data.data.clips;
                    if (isCollectionEmpty(clips)) {
                        mUploadListener.onQueryProgress(mUploadInfo.getVid(), 0);
                        return;
                    }

                    for (ClipModel clipBean : data.data.clips) {
                        if (clipBean.status == 0) {
                            // The cast binds to fseq before the multiplication; e.g. the first
                            // pending clip at fseq 3 among 10 clips gives 3 * 100 / 10 = 30.
                            int progress = (int) clipBean.fseq * 100 / data.data.clips.size();
                            mUploadListener.onQueryProgress(mUploadInfo.getVid(), progress);
                            return;
                        }
                    }

                    // Reached when no clip has status 0, so the video counts as fully uploaded; an
                    // empty list gave 0 above.
                    mUploadListener.onQueryProgress(mUploadInfo.getVid(), 100);
                } else {
                    RecordUploadException error = new RecordUploadException(data.errCode, data.errMsg);
                    uploadError(2, error);
                    YCLog.info(TAG, "queryUploadInfo error code=%d, msg=%s", data.errCode, data.errMsg);
                }
            }
        }.execute();
    }


    /**
     * Picks the clip with the lowest fseq whose status is not 1, e.g. clips 0(status 1), 1(0),
     * 2(0) start at 1. An empty list, or one with every clip at status 1, finishes at once.
     */
    private void realUpload(long totalfseq, long chunkSize, List<ClipModel> clips) {
        if (clips.isEmpty()) {
            float time = 0.1f;
            if (mUploadStartTime != 0) {
                time = (System.currentTimeMillis() - mUploadStartTime) / 1000.0f;
            }
            // Before any chunk has been sent the time is 0.1 s, so a length of 5000000 reports a
            // speed of 50000000.
            int speed = (int) (mUploadInfo.getFileLength() / time);
            uploadSuccess(speed);
            return;
        }

        ClipModel clip = null;
        for (ClipModel clipBean : clips) {
            if (clipBean.status == 1) {
                continue;
            }
            if (clip == null) {
                // Copies the values so the server's list is never changed.
                clip = new ClipModel();
                clip.fseq = clipBean.fseq;
                clip.status = clipBean.status;
            } else {
                if (clipBean.fseq < clip.fseq) {
                    clip.fseq = clipBean.fseq;
                    clip.status = clipBean.status;
                }
            }
        }

        if (clip == null) {
            float time = 0.1f;
            if (mUploadStartTime != 0) {
                time = (System.currentTimeMillis() - mUploadStartTime) / 1000.0f;
            }
            int speed = (int) (mUploadInfo.getFileLength() / time);
            uploadSuccess(speed);
            return;
        }

        // Set only once, so the reported speed covers all chunks and retries.
        if (mUploadStartTime == 0) {
            mUploadStartTime = System.currentTimeMillis();
        }

        // One RequestItem is reused for every chunk; uploadVideo advances fseq and fChunkIndex
        // together on it.
        UploadChunkTask.RequestItem item = new UploadChunkTask.RequestItem();
        item.totalfseq = totalfseq;
        item.chunkSize = chunkSize;
        item.fseq = clip.fseq;
        item.fChunkIndex = item.fseq;
        item.vid = this.mVid;
        item.token = this.mUploadInfo.getToken();
        item.videoPath = this.mUploadInfo.getVideoPath();
        item.videoSize = this.mUploadInfo.getFileLength();
        item.appid = this.mUploadInfo.getAppid();
        item.version = this.mUploadInfo.getVersion();

        uploadVideo(item);
    }


    /**
     * Same shape as cancel, but without a server request.
     */
    private void stopUpload() {
        YCLog.info(TAG, "enter stopUpload");

        if (this.mUploadStatus == UploadStatus.STOP) {
            return;
        }

        updateStatus(UploadStatus.STOP);
        if (this.mUploadListener != null) {
            this.mUploadListener.onStop(mUploadInfo.getFid());
        }

        this.mUploadListener = null;
    }


    private void updateProgress(int progress) {
        YCLog.info(TAG, "updateProgress %d", progress);

        if (this.mUploadListener != null) {
            this.mUploadListener.onProgress(mUploadInfo.getFid(), progress);
        }
    }

    private void updateStatus(UploadStatus type) {
        this.mUploadStatus = type;
    }

    private void upload() {
        YCLog.info(TAG, "real start upload");
        // A stop or cancel before run keeps the status as it is and sends nothing.
        if (this.mUploadStatus == UploadStatus.CANCELED || this.mUploadStatus == UploadStatus.STOP) {
            YCLog.info(TAG, "uploadInit stop");
            return;
        }
        updateStatus(UploadStatus.UPLOADING);
        uploadInit();
    }


    private void uploadError(int errorIndex, Exception error) {
        updateStatus(UploadStatus.ERROR);

        // Only a RecordUploadException counts as a business error; e.g. a server reply with
        // success != 1 at init gives 202 with the server's errCode as the return code.
        int errorCode = parseErrorCode(errorIndex, error instanceof RecordUploadException);
        int retCode = parseErrorRetCode(error);
        if (this.mUploadListener != null) {
            this.mUploadListener.onError(mUploadInfo.getFid(), "https://upload-platform.example", errorCode, retCode, error.getMessage());
        }
    }

    private void uploadInit() {
        YCLog.info(TAG, "enter uploadInit");

        if (this.mUploadStatus == UploadStatus.CANCELED || this.mUploadStatus == UploadStatus.STOP) {
            YCLog.info(TAG, "uploadInit stop");
            return;
        }

        String userToken = mUploadInfo.getToken();
        String filePath = mUploadInfo.getVideoPath();
        // Hashes the whole file on the calling thread before the init request is sent.
        String fMd5 = FileUtils.getFileMD5(new File(filePath));

        YCLog.info(TAG, "enter uploadInit, filePath=" + filePath + ", md5=" + fMd5 + ", fileSize=" + mUploadInfo.getFileLength());

        new RecorderJsonFunction.UploadInitApi(mUploadInfo.getFileName(), mUploadInfo.getFileSuffix(), mUploadInfo.getFileLength(), fMd5, userToken, mUploadInfo.getAppid(), mUploadInfo.getVersion()) {
            public void onError(DataException error) {
                YCLog.info(TAG, "uploadInit error" + error.getMessage());

                uploadError(2, error);
            }

            public void onResponse(UploadInitModel data, boolean isNetData) {
                super.onResponse(data, isNetData);

                if (data.success == 1) {
                    mVid = data.data.vid;
                    if (mUploadListener != null) {
                        mUploadListener.onUploadInit(mUploadInfo.getFid(), mVid);
                    }

                    YCLog.info(TAG, "uploadInit success, vid:" + mVid + ", vstatus=" + data.data.vstatus + ", fseqCnt=" + data.data.clips.size() + ", chunkCnt=" + data.data.chunkSum + ", chunkSize=" + data.data.chunkSize);

                    // A vstatus of 1 is treated as already complete, so success is reported with
                    // no chunks sent, using the 0.1 s fallback time.
                    if (data.data.vstatus == 1) {
                        float time = 0.1f;
                        if (mUploadStartTime != 0) {
                            time = (System.currentTimeMillis() - mUploadStartTime) / 1000.0f;
                        }
                        int speed = (int) (mUploadInfo.getFileLength() / time);
                        uploadSuccess(speed);
                    } else {
                        // chunkSum becomes totalfseq, the upper bound that uploadVideo checks fseq
                        // against.
                        uploadStart(data.data.chunkSum, data.data.chunkSize, data.data.clips);
                    }
                } else {
                    RecordUploadException error = new RecordUploadException(data.errCode, data.errMsg);

                    uploadError(2, error);
                }
            }
        }.execute();
    }

    private void uploadStart(long chunkSum, long chunkSize, List<ClipModel> clips) {
        YCLog.info(TAG, "enter uploadStart");
        // Only cancel is checked here; a stop is caught at the top of uploadVideo.
        if (this.mUploadStatus == UploadStatus.CANCELED) {
            return;
        }

        realUpload(chunkSum, chunkSize, clips);
    }


    /**
     * Sets FINISHED and reports progress 100 before onFinish, so the listener sees the final
     * progress first.
     */
    private void uploadSuccess(int speed) {
        YCLog.info(TAG, "uploadSuccess speech %d", speed);

        updateStatus(UploadStatus.FINISHED);
        updateProgress(100);

        if (this.mUploadListener != null) {
            this.mUploadListener.onFinish(mUploadInfo.getFid(), speed, RecorderConstants.mUploadDomain);
        }
    }

    /**
     * Each call posts one chunk, and a successful response calls this method again for the next
     * chunk, so the chain ends on success, on error, or when stop or cancel changes the status.
     */
    private void uploadVideo(final UploadChunkTask.RequestItem requestItem) {
        YCLog.info(TAG, "enter uploadVideo all seq " + requestItem.totalfseq + " upload seq " + requestItem.fseq);

        if (this.mUploadStatus == UploadStatus.CANCELED || this.mUploadStatus == UploadStatus.STOP) {
            YCLog.info(TAG, "uploadVideo stop, total seq " + requestItem.totalfseq + " current upload seq " + requestItem.fseq);
            return;
        }

        // fseq must be below totalfseq, e.g. a total of 5 allows 0 to 4; otherwise step 0 is
        // reported, giving code -1 and return code 0, and only when a listener is set.
        if ((requestItem.totalfseq - 1) < requestItem.fseq) {
            if (this.mUploadListener != null) {
                uploadError(0, new RecordUploadException(0, "totalfseq little than fseq"));
            }

            return;
        }

        // Progress before sending: with fseq 2 of 5 the base is 40 and the step is (int)(70 / 5.0)
        // = 14, so 54 is reported, then 60 once chunk 3 is reached.
        int baseProgress = (int) (requestItem.fseq * 100L * 1.0f / requestItem.totalfseq);
        int stepProgress = (int) (70 / (float) (requestItem.totalfseq));

        YCLog.info(TAG, "upload prev progress " + baseProgress + "_" + stepProgress);
        updateProgress(baseProgress + stepProgress);

        // The host comes from the static flag set in the UploadManager constructor.
        requestItem.url = (HttpConst.mUseTestDemain ? "http://203.0.113.10:8080" : "https://upload-platform.example") + "/upload/clip";

        new UploadChunkTask() {
            public void onResponse(boolean success, RequestItem item, String response) {
                try {
                    YCLog.info(TAG, "response= " + response);

                    JSONTokener jsonTokener = new JSONTokener(response);
                    JSONObject json = new JSONObject(jsonTokener);

                    // A missing field throws JSONException, which goes to onUploadFailure and is
                    // retried like a failed chunk.
                    int status = json.getInt("success");
                    int errCode = json.getInt("errCode");
                    String errMsg = json.getString("errMsg");

                    JSONObject dataJson = json.getJSONObject("data");
                    int fseqStatus = dataJson.getInt("status");
                    int vstatus = dataJson.getInt("vstatus");

                    if (success) {
                        YCLog.info(TAG, "all seq " + requestItem.totalfseq + " upload seq " + requestItem.fseq + " status: " + fseqStatus + ", vstatus=" + vstatus);
                        // Server-side completion ends the chain even if more chunks would follow.
                        if (vstatus == 1) {
                            float time = (System.currentTimeMillis() - mUploadStartTime) / 1000.0f;
                            int speed = (int) (requestItem.videoSize / time);
                            uploadSuccess(speed);
                            return;
                        }

                        if (status == 1 && fseqStatus == 1) {
                            if (requestItem.fseq < requestItem.totalfseq - 1) {
                                requestItem.fseq += 1L;
                                requestItem.fChunkIndex += 1L;
                                // The retry count is reset for each new chunk.
                                requestItem.mRetryCount = 0;

                                int currentProgress = (int) (requestItem.fseq * 100L * 1.0f / requestItem.totalfseq);

                                YCLog.info(TAG, "upload progress " + currentProgress);
                                updateProgress(currentProgress);
                                uploadVideo(requestItem);
                            } else {
                                YCLog.info(TAG, "all seq " + requestItem.totalfseq + " upload success ");
                                float time = (System.currentTimeMillis() - mUploadStartTime) / 1000.0f;
                                int speed = (int) (requestItem.videoSize / time);
                                uploadSuccess(speed);
                            }
                        } else {
                            YCLog.error(TAG, "errCode: " + errCode + ", errMsg: " + errMsg);
                            // errCode 1000024 or a canceled status ends the chain with no retry
                            // and no error callback, and the status stays as it is.
                            if (errCode == 1000024 || mUploadStatus == UploadStatus.CANCELED) {
                                return;
                            }

                            onUploadFailure(item, new RecordUploadException(errCode, errMsg));
                        }
                    } else {
                        // A failed request passes the raw response text as the error message.
                        onUploadFailure(item, new RecordUploadException(errCode, response));
                    }
                } catch (JSONException e) {
                    onUploadFailure(item, e);
                }
            }
        }.runPost(requestItem);
    }


    public void cancel() {
        cancelUpload();
    }

    public boolean isCanceled() {
        return this.mUploadStatus == UploadStatus.CANCELED;
    }

    public boolean isComplete() {
        return this.mUploadStatus == UploadStatus.FINISHED;
    }

    public boolean isFailed() {
        return this.mUploadStatus == UploadStatus.ERROR;
    }

    public boolean isUploading() {
        return this.mUploadStatus == UploadStatus.UPLOADING;
    }

    public void query() {
        queryUploadInfo();
    }

    /**
     * Entry point of the chain; each later step is started from a request callback.
     */
    public void run() {
        upload();
    }

    public void stop() {
        stopUpload();
    }
}
