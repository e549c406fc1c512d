/*
 * Uploads one slice of a local video file as a multipart POST and reports the outcome through the
 * abstract onResponse. runPost works out the slice's offset and length from the chunk index and
 * chunk size, hashes that byte range and reads it into memory. It then sends vid, fseq, the hash
 * and the bytes to the item's url with APPID, TOKEN and VERSION headers. A local hashing or read
 * failure is reported as false with a JSON code/msg text. A network error reports false with the
 * exception text, and a reply reports true with the body text.
 */
package com.dallevex.sdk.upload;

import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.nftv.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;


public abstract class UploadChunkTask {
    public static final String TAG = "UploadChunkTask";

    /**
     * res is true when the request's response callback fires, and false from its error callback or
     * from a local failure; the same item is passed back each time.
     */
    public abstract void onResponse(boolean res, RequestItem item, String rsp);

    public static class RequestItem {
        /**
         * 10 MiB, or 10485760 bytes, used when chunkSize is 0.
         */
        public static final int DEFAULT_CHUNK_SIZE = 10 * 1024 * 1024;

        //总的文件分片数
        public long totalfseq = 1;
        //当前第几个片段分片
        public long fseq = 0;
        //文件分片，从0开始
        public long fChunkIndex = 0;
        //当前片区md5
        public String chunkmd5 = "";
        public String vid = "";
        public String token = "";

        public String appid;
        public String version;

        public String url;

        public String videoPath = "";
        public long videoSize = 0;
        public long chunkSize = 0;

        public int mRetryCount = 0;//重试次数
    }

    /**
     * rsp for a local failure is this JSON, such as {"code":-7,"msg":...}. A put error is only
     * printed, and onResponse still runs.
     */
    private void onUploadFailure(int joinCode, String msg, RequestItem chunkItem) {
        JSONObject joinObj = new JSONObject();

        try {
            joinObj.put("code", joinCode);
            joinObj.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onResponse(false, chunkItem, joinObj.toString());
    }

    public void runPost(final RequestItem reqItem) {
        long chunkSize = reqItem.chunkSize;
        if (chunkSize == 0) {
            chunkSize = RequestItem.DEFAULT_CHUNK_SIZE;//10M
        }
        // With videoSize 26214400, chunkSize 10485760 and fChunkIndex 2, the offset is 20971520
        // and readSize is min(5242880, 10485760) = 5242880. chunkSize must fit in an int, and
        // fChunkIndex must stay below the chunk count, or readSize is not a valid array size.
        long readOffset = reqItem.fChunkIndex * chunkSize;
        int readSize = (int) (Math.min(reqItem.videoSize - readOffset, chunkSize));
        byte[] chunk = null;
        File file = null;
        String md5 = null;
        try {
            file = new File(reqItem.videoPath);
            // Hashes only the slice being sent; the result is stored on the item before the upload
            // starts.
            md5 = FileUtils.getFileChunkMd5(file, readOffset, readSize);
            YCLog.info(TAG, "chunk md5:" + md5);
        } catch (Exception e) {
            e.printStackTrace();
            YCLog.error(TAG, "get chunk md5 failed");
            // Hashing and reading failures both report code -7 with the same message.
            onUploadFailure(-7, "文件域错误", reqItem);
            return;
        }
        reqItem.chunkmd5 = md5;

        RandomAccessFile randomAccessFile = null;
        try {
            // A single read may return fewer bytes than asked, and only -1 is taken as failure.
            randomAccessFile = new RandomAccessFile(reqItem.videoPath, "r");
            randomAccessFile.seek(readOffset);
            chunk = new byte[readSize];
            if (randomAccessFile.read(chunk) == -1) {
                YCLog.error(TAG, "read chunk failed");
                onUploadFailure(-7, "文件域错误", reqItem);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            YCLog.error(TAG, "read chunk failed");
            onUploadFailure(-7, "文件域错误", reqItem);
            return;
        } finally {
            // The file handle is closed on every path, including the early returns above.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        BoundaryFunction.RequestParams request = new BoundaryFunction.RequestParams();
        // fseq is the number sent to the server; fChunkIndex only selects the byte offset.
        request.put("vid", reqItem.vid);
        request.put("fseq", String.valueOf(reqItem.fseq));
        request.put("cmd5", reqItem.chunkmd5);
        // The part's file name is the fixed text "chunk", while its content type is guessed from
        // the video file's own name.
        request.put("chunk", new ByteArrayInputStream(chunk), "chunk",
                URLConnection.guessContentTypeFromName(file.getName()));

        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("APPID", reqItem.appid);
        headers.put("TOKEN", reqItem.token);
        headers.put("VERSION", reqItem.version);
        request.setHeaders(headers);


        // An anonymous BoundaryFunction sends the request to reqItem.url; its callbacks forward to
        // this task's onResponse with the same item.
        new BoundaryFunction(request) {
            @Override
            public String getUrl() {
                return reqItem.url;
            }

            @Override
            public Class getResponseType() {
                return String.class;
            }

            @Override
            public void onError(DataException ex, boolean cache) {
                UploadChunkTask.this.onResponse(false, reqItem, ex.toString());
            }

            @Override
            public Object onReadResponse(NetworkResult networkResult) {
                if (networkResult.mRsp.body != null) {
                    // Decoded with the platform default charset, not a charset from the response
                    // headers.
                    return new String(networkResult.mRsp.body);
                }
                return null;
            }

            @Override
            public void onResponse(Object result, boolean cache) {
                // A null body reaches the caller as an empty string.
                UploadChunkTask.this.onResponse(true, reqItem, result == null ? "" : (String) result);
            }

            @Override
            public String getCacheKey() {
                return null;
            }
        }.execute();

    }
}
