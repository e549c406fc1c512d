/*
 * Uploads a log zip for one fbId to the server in 1 MiB chunks, and resumes from whatever byte
 * ranges the server reports it already holds. execute asks for those ranges, then handleRangeRsp
 * runs on a background thread. It decides whether the upload is already finished, reuses or builds
 * the local zip, turns the remote ranges into the gaps still missing and starts sending. Chunks go
 * out one at a time: chunkLock is taken before each request and cleared in that request's result
 * callback, and each response decrements pendingChunks until the last one ends the run. Every
 * outcome passes through progressCallback, whose done flag lets onComplete or onStop take effect
 * once per run and which keeps the retry manager and the persisted task in step.
 */
package com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.function;

import androidx.annotation.NonNull;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.DecimalUtils;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.nftv.report.api.tool.IProgressListener;
import com.dallevex.nftv.report.impl.uploadlog.LogHelper;
import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.Response.LogUploadRangeRsp;
import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.Response.LogUploadRsp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.ChunkUploadRequest;
import app.core.FileHasher;
import app.core.ListSafeOps;
import app.core.MultipartHttpFunction;

public class UploadLogTask {

    /**
     * Chunk size of 1048576 bytes (1 MiB); uploadRange splits ranges by it and onChunkFinished
     * advances progress by it.
     */
    private static final long CHUNK_SIZE = 1024 * 1024;

    /**
     * True while a chunk request is in flight: lockChunk waits on it and sets it, and the
     * request's result callback clears it, so chunks are sent strictly one after another.
     */
    public final AtomicBoolean chunkLock = new AtomicBoolean(false);

    /**
     * Identifies the task in the upload URL, in LogHelper's zip lookup and as the key in the
     * serialization store.
     */
    public final String fbId;
    public long startTime;  // time log start
    public long endTime;  // time log end
    public long sizeLimit;  // zip file size limit
    public String logTag;  // log LogTag

    public File logZipFile;  // zip log file path and name
    public String md5;  // zip log file MD5
    public long fileSize;  // zip log file size

    public ArrayList<UploadRange> remoteRanges;   // 远端已上传范围
    public ArrayList<UploadRange> needUploadRanges;  // 待上传
    /**
     * Seeded with the total length of the remote ranges in computeNeedUploadRanges, then raised
     * per finished chunk; handleRangeRsp refuses to upload when it already reaches fileSize.
     */
    public AtomicLong uploadedBytes = new AtomicLong(0);     // 已上传文件大小

    public boolean alreadyUploaded;  // 远端参数是否有一个完整的日志zip文件
    public boolean canReuseLogZip;  // 本地是否有可用的logZip文件

    /**
     * Set to the total chunk count before the first request and decremented per response in
     * onChunkFinished; reaching zero ends the run.
     */
    public AtomicInteger pendingChunks = new AtomicInteger(0); // 进行中chunk
    /**
     * Counts chunks whose response was a failure; it is read only when the last pending chunk
     * finishes, to choose between onStop and onComplete.
     */
    public AtomicInteger failedChunks = new AtomicInteger(0);

    /**
     * Incremented at the start of every execute; once it exceeds 5, the run is refused and onStop
     * drops the task from the retry manager and the serialization store.
     */
    public AtomicInteger retryCount = new AtomicInteger(0);  // 失败重试次数
    /**
     * Starts at construction time; within this class only its setter and getter touch it.
     */
    public AtomicLong lastUpdateTime = new AtomicLong(System.currentTimeMillis());

    /**
     * Volatile because result callbacks set it while the sending loop reads it; onStart clears it,
     * while onComplete and onStop set it.
     */
    public volatile boolean done = false;  // 整体上传完成

    /**
     * Optional outside listener; each callback in progressCallback checks it for null before
     * forwarding.
     */
    public IProgressListener progressListener = null;  // task 状态和进度 listener

    /**
     * Creates a task with no log tag; the tag only matters when prepareLogZipFile has to build a
     * new zip.
     */
    public UploadLogTask(String fbId, long startTime, long endTime, long sizeLimit) {
        this(fbId, startTime, endTime, sizeLimit, null);
    }

    public UploadLogTask(String fbId, long startTime, long endTime, long sizeLimit, String logTag) {
        this.fbId = fbId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sizeLimit = sizeLimit;
        this.logTag = logTag;
    }

    /**
     * step 1、
     */
    synchronized public void execute() {

        // onStart clears done first, so the stop below for an exhausted retry count is not
        // swallowed by a done flag left over from the previous run.
        progressCallback.onStart();

        // Worked example: the count starts at 0, so the sixth execute sees 6 and refuses to run,
        // and onStop, seeing a count above 5, removes the task instead of queuing it again.
        int _retry = retryCount.incrementAndGet();

        if (_retry > 5) {
            KLog.warn(tag, "execute() fbId:%s, retriedCnt:%s bigger than max:%s, no execute!", fbId, _retry, 5);

            progressCallback.onStop();
            return;
        }

        KLog.debug(tag, "execute() fbId:%s, retriedCnt:%s, max:%s", fbId, _retry, 5);

        // Asks the server which byte ranges of this fbId's zip it already holds; status 1 ends the
        // run with onStop, and any other status is handled on KHandlerThread rather than on the
        // response thread.
        new GetUploadLogRange(fbId) {
            @Override
            public void onResponse(LogUploadRangeRsp lsp, boolean fromCache) {

                KLog.info(tag, "fbId %s, slogUploadRangeRsp : %s", UploadLogTask.this.fbId, lsp);

                if (lsp.getStatus() != 1) {
                    KHandlerThread.runAsync(() -> handleRangeRsp(lsp));
                } else {
                    progressCallback.onStop();
                }
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> request) {

                // Any request error stops this run; onStop then queues the task for a later retry
                // unless the retry limit is already exceeded.
                KLog.warn(tag, "fbId %s, slogUploadRangeRsp.onError : %s", UploadLogTask.this.fbId, e);
                super.onError(e, request);

                KLog.warn(tag, "fbId %s, fail_1!", UploadLogTask.this.fbId);

                progressCallback.onStop();
            }
        }.execute();

    }

    /**
     * The order matters: computeNeedUploadRanges needs both remoteRanges and the fileSize that
     * prepareLogZipFile sets, and startUpload needs the ranges it computes.
     */
    public final void handleRangeRsp(LogUploadRangeRsp rangeRsp) {

        remoteRanges = parseAlreadyUploadedRanges(rangeRsp.getRange());

        // Counts as already uploaded only when the server reports data and no local zip is left
        // for this fbId, because a full upload deletes the zip in onChunkResponse.
        alreadyUploaded = isRemoteFileHasRange();

        if (alreadyUploaded) {
            KLog.info(tag, " fbId %s, log already uploaded!", fbId);
            progressCallback.onComplete();
            return;
        }

        prepareLogZipFile();

        computeNeedUploadRanges();

        // Two cases abort the run. In the first, the server holds part of a file but the zip had
        // to be rebuilt, so its offsets and md5 would not match. In the second, the bytes already
        // counted cover the whole file, which also catches a fileSize of 0 when no zip was built.
        if ((!FP.empty(remoteRanges) && !canReuseLogZip) || (fileSize <= uploadedBytes.get())) {
            KLog.error(tag, "WTF! may log file be modified! we cannot continue-upload!");
            progressCallback.onStop();
            return;
        }

        startUpload();
    }

    /**
     * Drops the persisted copy of this task by fbId and calls release after that single operation,
     * as saveToSerialization does.
     */
    public final void removeFromSerialization() {
        UploadLogTaskSerializationMgr.getInstance().removeTask(fbId);
        UploadLogTaskSerializationMgr.release();
    }

    /**
     * upload needUploadRanges
     */
    public final void startUpload() {
        // Without a zip on disk there is nothing to send, for example when buildLogZip returned
        // null.
        if (logZipFile == null || !logZipFile.exists()) {
            KLog.warn(tag, "Error: no log zip file to upload");
            progressCallback.onStop();
            return;
        }

        // An empty list means there are no usable remote ranges: either nothing was uploaded yet
        // or getNeedUploadRanges rejected them. In both cases the whole file [0, fileSize) is
        // sent.
        if (FP.empty(needUploadRanges)) {
            // 新的整体上传, 指定上传range为整体文件
            UploadRange rg = new UploadRange(0, fileSize);
            needUploadRanges = new ArrayList<>(1);
            ListSafeOps.add(needUploadRanges, rg);
            KLog.info(tag, " !!! star a new hole file upload.");
        } else {
            KLog.info(tag, " !!! start a continued upload.");
        }

        // Counters are reset for this run; doUploadRangeList then sets pendingChunks to the real
        // total before any chunk is sent.
        pendingChunks.set(0);
        failedChunks.set(0);

        doUploadRangeList(logZipFile, needUploadRanges);
    }

    /**
     * upload Range one by one
     */
    private void doUploadRangeList(File file, ArrayList<UploadRange> ranges) {

        // Returns without any callback if the zip vanished or became empty after it was prepared.
        if (file == null || !file.exists() || !file.isFile() || file.length() <= 0) {
            // CHECK logZipFile
            return;
        }

        if (FP.empty(ranges)) {
            return;
        }

        // pendingChunks must hold the full count before the first request, because each response
        // decrements it and the run ends at zero; for example, ranges of 3 MiB and 0.5 MiB give 3
        // + 1 = 4.
        int totalChunkCnt = 0;
        for (UploadRange r : ranges) {
            totalChunkCnt += getChunkCount(r);
        }
        pendingChunks.set(totalChunkCnt);

        boolean suc = true;

        // Ranges are sent in list order; because of &=, every range is still attempted after an
        // earlier one fails.
        for (UploadRange r : ranges) {
            suc &= uploadRange(file, r);
        }

        // Stops the run if any range threw or no chunk is still pending; if pendingChunks reached
        // zero through onChunkFinished, that call already set done, and this onStop returns at its
        // isDone check.
        if (pendingChunks.get() > 0 && suc) {
        } else {
            KLog.warn(tag, " fbId %s, fail2!", fbId);
            progressCallback.onStop();
        }
    }

    /**
     * upload a range trunk by trunk
     */
    public final boolean uploadRange(File file, UploadRange r) {

        // getChunkCount already yields 0 for a null range, so the count can be taken before the
        // null check.
        long logTrunkCnt = getChunkCount(r);
        if (r == null) return false;

        long cStart = r.start;
        long cTotalSize = r.end - r.start;

        try {
            for (int i = 0; i < logTrunkCnt; i++) {

                // Chunk offsets step by CHUNK_SIZE from the range start; for [2097152, 4718592),
                // chunk 1 starts at 3145728.
                cStart = r.start + CHUNK_SIZE * i;

                // Only the last chunk may be shorter: a 2621440-byte range gives chunks of
                // 1048576, 1048576 and 524288 bytes, and when the length divides evenly the last
                // chunk is full.
                long curSize = (i == (logTrunkCnt - 1) && cTotalSize % CHUNK_SIZE > 0)
                        ? cTotalSize % CHUNK_SIZE : CHUNK_SIZE;

                KLog.debug(tag, "doUploadRange r:%s, chunk:{cnt:%s,curIdx:%s,[%s,%s), chunkSize:%s}, isDone:%s", r, logTrunkCnt, i, cStart, cStart + curSize, curSize, done);

                // Blocks in lockChunk until the previous chunk's response arrives; an IOException
                // while reading the file ends this range with false.
                doUploadChunk(file, cStart, curSize, i);
            }
        } catch (Exception e) {
            KLog.error(tag, String.format("doUploadRange.doUploadOneChunk Exception! E:%s", e), e);
            return false;
        }
        return true;
    }

    /**
     * Ceiling division of the range length by CHUNK_SIZE, giving 0 for null, empty or reversed
     * ranges; for example, 1048577 bytes need 2 chunks.
     */
    public static long getChunkCount(UploadRange r) {
        long logTrunkCnt = 0;
        if (r != null && r.end > r.start) {
            long cTotalSize = r.end - r.start;
            logTrunkCnt = cTotalSize / CHUNK_SIZE + (cTotalSize % CHUNK_SIZE > 0 ? 1 : 0);
        }
        return logTrunkCnt;
    }

    /**
     * upload one chunk
     *
     * @throws IOException
     */
    private void doUploadChunk(File file, long offset, long dataSize, int chunkIdx) throws IOException {

        // Once the run has completed or stopped, further chunks are skipped without touching the
        // counters.
        if (done) return;

        // Taken before the request is built and released only in onResult or on the early exits
        // below, so at most one chunk request is outstanding.
        lockChunk();

        // Each chunk URL carries the whole file's md5 and size, plus this chunk's offset as
        // beginPos.
        final String url = getUploadUrl(md5, fileSize, offset);
        MultipartHttpFunction.MultipartParams multipartParams;
        try {
            multipartParams = getUploadParams(file, offset, (int) dataSize);
        } catch (IOException e) {
            // The flag must be cleared before rethrowing, or the next chunk would wait in
            // lockChunk with nobody left to notify it.
            unlockChunk();
            throw e;
        }

        if (multipartParams == null) {
            unlockChunk();
            KLog.error(tag, "ERROR! get cur chunk! chunkIdx:%s, chunk[%s,%s)", chunkIdx, offset, offset + dataSize);
            return;
        }

        ChunkUploadRequest uploadRequest = new ChunkUploadRequest(url) {

            @Override
            public void onResult(boolean isSuccess, MultipartHttpFunction.MultipartParams uploaded, final String rsp) {

                // Unlocking first lets the sending loop go on to the next chunk while this
                // response is processed.
                unlockChunk();

                // A false result means this chunk failed, so the whole run stops; later chunks
                // then see done and are skipped.
                boolean chunkResult = onChunkResponse(isSuccess, rsp, file, md5, chunkIdx, offset, dataSize);
                if (chunkResult) {
                    // ongoing chunk, do nothing
                } else {
                    // chunk failed
                    progressCallback.onStop();
                }
            }

        };

        uploadRequest.setTimeout(600 * 1000);
        uploadRequest.upload(multipartParams);
    }

    /**
     * Waits while another chunk holds the flag, then claims it; an interrupt is only logged, and
     * the flag is claimed anyway.
     */
    public final void lockChunk() {
        synchronized (chunkLock) {
            if (chunkLock.get()) {
                try {
                    chunkLock.wait();
                } catch (InterruptedException e) {
                    KLog.info(tag, "lock exception!", e);
                }
            }
            chunkLock.set(true);
        }
    }

    /**
     * Clears the flag and wakes every thread waiting in lockChunk, while holding chunkLock's
     * monitor as notifyAll requires.
     */
    public final void unlockChunk() {
        synchronized (chunkLock) {
            chunkLock.set(false);
            try {
                chunkLock.notifyAll();
            } catch (IllegalMonitorStateException e) {
                KLog.info(tag, "unlock exception!", e);
            }
        }
    }

    /**
     * Turns one chunk response into a counter update and returns whether the run may continue; a
     * transport failure or a body that does not parse as LogUploadRsp counts as a failed chunk.
     */
    public final boolean onChunkResponse(boolean isSuccess, String responseData, File file, String md5, int chunkIdx, long offset, long dataSize) {
        boolean ret = true;

        boolean success = isSuccess;

        if (!isSuccess) {
            KLog.warn(tag, String.format(" xxx upload failed! log {%s/%s} chunk:%s[%s,%s) rsp:%s", file.getName(), md5, chunkIdx, offset, offset + dataSize, responseData));
            success = false;
        }

        LogUploadRsp rsp = JsonUtils.parseJson(responseData, LogUploadRsp.class);
        if (rsp == null) {
            KLog.warn(tag, String.format(" xxx upload failed! log {%s/%s} chunk:%s[%s,%s)  reason is NULL!", file.getName(), md5, chunkIdx, offset, offset + dataSize));
            success = false;
        }

        if (!success) {
            onChunkFinished(chunkIdx, false);
            return false;
        }

        // XXX deal upload result !
        switch (rsp.getResult()) {

            // Result 0 is a rejection of this chunk: it is counted as failed, and returning false
            // makes the caller stop the run.
            case 0:
                KLog.info(tag, String.format(" xxx log {%s/%s} chunk:%s[%s,%s) upload failed! reason:%s", file.getName(), md5, chunkIdx, offset, offset + dataSize, rsp.getDescription()));
                // upload failed
                onChunkFinished(chunkIdx, false);
                ret = false;
                break;
            // Result 1 means the server has the whole file, so the local zip is deleted; its
            // absence later lets isRemoteFileHasRange report the task as already uploaded.
            case 1:
                KLog.info(tag, String.format(" !!! log  {%s/%s} is ALL upload succeed to %s", file.getName(), md5, rsp.getUrl()));
                // upload succeed and done!
                boolean isdel = file.delete();
                KLog.info(tag, "log {%s/%s} is deleted %s", file.getName(), md5, isdel ? "succeed" : "failed");
                onChunkFinished(chunkIdx, true);
                break;
            // Result 2 means this chunk was stored and the file is not yet complete.
            case 2:
                KLog.debug(tag, "log {%s/%s} chunk:%s[%s,%s) is partial uploaded", file.getName(), md5, chunkIdx, offset, offset + dataSize);
                onChunkFinished(chunkIdx, true);
                break;
            // Any other result leaves the counters untouched and still returns true.
            default:
        }

        return ret;
    }

    @Nullable
    private MultipartHttpFunction.MultipartParams getUploadParams(File file, long offset, int size) throws IOException {
        MultipartHttpFunction.MultipartParams multipartData = new MultipartHttpFunction.MultipartParams();

        // The buffer is exactly the chunk size; only a read at end of file (-1) is treated as a
        // failure.
        byte[] logZipData = new byte[size];
        InputStream input = null;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            randomAccessFile.seek(offset);
            if (randomAccessFile.read(logZipData) == -1) {
                KLog.error(tag, "read chunk failed");
                return null;
            }
            // The bytes go into the multipart body under the field logZipFile, with the zip's file
            // name and a content type guessed from that name.
            input = new ByteArrayInputStream(logZipData);
            multipartData.addStream("logZipFile",
                    input, file.getName(),
                    URLConnection.guessContentTypeFromName(file.getName()));
            return multipartData;
        } finally {
            // Only the RandomAccessFile needs closing here; close errors are ignored because the
            // chunk bytes are already in memory.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    @NotNull
    private String getUploadUrl(String md5,long fileSize,long offset){
        // fbId, md5, fileSize and the offset are concatenated straight into the query string, and
        // isReload is always 0.
        String url = "https://logupload.example/uploadLog?fbId=" + fbId +
                "&isReload=0" +
                "&md5=" + md5+
                "&fileSize="+fileSize +
                "&beginPos="+offset;
        return url;

    }

    /**
     * prepare zip log file
     */
    public final void prepareLogZipFile() {
        // 是否可以复用原有zip文件
        this.canReuseLogZip = false;

        // An existing zip is reused only if its size is in (0, sizeLimit]; otherwise it is deleted
        // so that a fresh one is built below.
        if (LogHelper.hasLogZip(fbId)) {
            // 有zip文件
            logZipFile = new File(LogHelper.getZipPathNameByFbId(fbId));

            // 深度防御
            try {
                long l = logZipFile.length();
                if (l > 0 && l <= sizeLimit) {  // 文件存在, 且大小符合要求
                    this.canReuseLogZip = true;
                }
                KLog.info(tag, "logZip Already Exist! %s, fileSize:%sM | limit:%sM | canReuse:%s", logZipFile, l / 1024 / 1024, sizeLimit / 1024 / 1024, canReuseLogZip);

                // 删除不合格zip文件
                if (!canReuseLogZip) logZipFile.delete();
            } catch (Exception e) {
                KLog.error(tag, "access exist logZip file Exception!", e);
            }
        }

        if (!this.canReuseLogZip) {
            // 没有原来的zip文件(或原来的无法复用), 新制作一个
            KLog.debug(tag, "create new logZipFile...");
            // buildLogZip gets the time window, log tag and size limit; if it returns null, md5
            // stays empty and fileSize stays 0, which handleRangeRsp then rejects.
            logZipFile = LogHelper.buildLogZip(fbId, false, logTag, startTime, endTime, sizeLimit);
        }

        this.md5 = "";
        this.fileSize = 0;
        if (this.logZipFile != null) {
            this.md5 = FileHasher.computeMd5(logZipFile);
            this.fileSize = logZipFile.length();
        }
        KLog.debug(tag, "prepareLogZipFile done, f:%s / %s | size:%sM(%s bytes) | limit:%sM", logZipFile, md5, fileSize / 1024 / 1024, fileSize, sizeLimit / 1024 / 1024);

        // 深度防御
        if (fileSize > sizeLimit || fileSize > 100 * 1024 * 1024) {
            // A zip larger than sizeLimit or 104857600 bytes (100 MiB) triggers crashIfDebug; the
            // method still returns normally.
            ArkUtils.crashIfDebug("WTF! logZipFile is too large! we can not upload a file large than 100M!");
        }
    }

    /**
     * Derives needUploadRanges and uploadedBytes from remoteRanges and fileSize, so it must run
     * after prepareLogZipFile.
     */
    public final void computeNeedUploadRanges() {
        // 计算最终要上传的待上传range
        needUploadRanges = null;
        if (logZipFile == null) return;
        // Bytes the server already holds count as uploaded, so progress starts from them.
        long doneSize = countSizeFormRanges(remoteRanges);
        uploadedBytes.set(doneSize);

        needUploadRanges = getNeedUploadRanges(fileSize, remoteRanges);

        // A null from getNeedUploadRanges (invalid remote ranges) and an empty result both become
        // an empty list, which startUpload reads as a whole-file upload.
        if (FP.empty(needUploadRanges)) {
            needUploadRanges = new ArrayList<>(0);
        }
    }

    /**
     * Sums range lengths, counting reversed ranges as 0; for example, [0,10) and [20,25) give 15.
     */
    private long countSizeFormRanges(ArrayList<UploadRange> ranges) {
        if (FP.empty(ranges)) return 0;
        long c = 0;
        //noinspection ForLoopReplaceableByForEach
        for (Iterator<UploadRange> it = ranges.iterator(); it.hasNext(); ) {
            UploadRange uploadRange = it.next();
            c += Math.max(uploadRange.end - uploadRange.start, 0);
        }
        return c;
    }

    /**
     * 远端token是否已拥有完整日志zip文件
     */
    public final boolean isRemoteFileHasRange() {
        // Any remote range that ends above 0 counts as remote data.
        boolean isRemoteFileHasRange = false;

        if (remoteRanges != null && remoteRanges.size() > 0) {
            for (UploadRange r : remoteRanges) {
                if (r.end > 0) {
                    isRemoteFileHasRange = true;
                    break;
                }
            }
        }
        KLog.info(tag, "isRemoteFileHasRange: %s", isRemoteFileHasRange);

        // A local zip for this fbId means the upload has not finished, since a full upload deletes
        // it, so the remote data is treated as partial.
        if (LogHelper.hasLogZip(fbId)) {
            return false;
        }

        return isRemoteFileHasRange;
    }

    /**
     * The last pending chunk decides the outcome: any failed chunk in the run gives onStop,
     * otherwise onComplete. Earlier chunks only report progress, and only when they succeeded.
     */
    public final void onChunkFinished(int curIdx, boolean chunkResult) {
        int failed = failedChunks.get();
        if (!chunkResult) {
            failed = failedChunks.incrementAndGet();
        }
        // A full CHUNK_SIZE is added for every finished chunk, including a shorter last chunk or a
        // failed one; for example, 3145728 remote bytes plus two chunks report 5242880.
        long uploaded = uploadedBytes.addAndGet(CHUNK_SIZE);
        int current = pendingChunks.decrementAndGet();

        if (current <= 0) {
            // all done
            if (failed > 0) {
                KLog.warn(tag, " fbId %s, notify upload fail_3!", fbId);
                progressCallback.onStop();
            } else {
                KLog.info(tag, " fbId %s, notify upload ALL Completed!", fbId);
                progressCallback.onComplete();
            }
        } else if (chunkResult) {
            progressCallback.onProgress(uploaded, fileSize);
        }
    }

    /**
     * Each terminal path calls onComplete or onStop here, and the done flag turns repeated
     * terminal calls into no-ops until the next onStart.
     */
    public final IProgressListener progressCallback = new IProgressListener() {
        @Override
        public void onStart() {
            // Clearing done re-arms the terminal callbacks for this run, and the task is persisted
            // as soon as it starts.
            setDone(false);

            if (progressListener != null) progressListener.onStart();

            saveToSerialization();
        }

        @Override
        public void onProgress(long downloaded, long wholeSize) {

            // Progress reported after the run has ended is dropped.
            if (isDone()) {
                return;
            }

            if (progressListener != null) progressListener.onProgress(downloaded, wholeSize);
        }

        @Override
        public void onComplete() {
            if (isDone()) {
                KLog.debug(tag, "duplicate onComplete() will NOT notify");
                return;
            }

            setDone(true);

            KLog.debug(tag, "onComplete()");
            if (progressListener != null) progressListener.onComplete();
            // On completion, the task leaves both the serialization store and the retry manager's
            // pending tasks.
            removeFromSerialization();

            UploadLogRetryMgr.onDeletePendingTask(UploadLogTask.this);
        }

        @Override
        public void onStop() {
            if (isDone()) {
                KLog.debug(tag, "duplicate onFail() will NOT notify");
                return;
            }

            setDone(true);

            KLog.debug(tag, "onFail() retried:%s", getRetryCount());
            if (progressListener != null) progressListener.onStop();

            // Up to a count of 5, a stopped task is queued in the retry manager and persisted
            // again; above 5, it is removed from both.
            if (getRetryCount() > 5) {
                UploadLogRetryMgr.onDeletePendingTask(UploadLogTask.this);
                removeFromSerialization();
            } else {
                UploadLogRetryMgr.onAddPendingTask(UploadLogTask.this);
                saveToSerialization();
            }
        }
    };

    private boolean setDone(boolean done) {
        this.done = done;
        return this.done;
    }

    private boolean isDone() {
        return this.done;
    }

    /**
     * Converts this task with toSerializedTask and stores it, calling release after that single
     * operation.
     */
    public final void saveToSerialization() {
        UploadLogTaskSerializationMgr.SerializedTask obj = UploadLogTaskSerializationMgr.toSerializedTask(this);
        UploadLogTaskSerializationMgr.getInstance().saveTask(obj);
        UploadLogTaskSerializationMgr.release();
    }

    /**
     * Shares the task's monitor with execute.
     */
    public synchronized void setProgressListener(IProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Starts another run; execute itself increments retryCount, so every retry counts toward the
     * limit of 5.
     */
    public void retry() {
        KLog.info(tag, "start retry! retriedCnt=%s", getRetryCount());
        execute();
    }

    /**
     * Overwrites the counter; the next execute adds 1 before comparing the result with 5.
     */
    public void setRetryCount(int cnt) {
        retryCount.set(cnt);
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime.set(lastUpdateTime);
    }

    private static final String tag = "UploadLogTask";

    public String getFbId() {
        return fbId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime.get();
    }

    public long getStartTime() {
        return startTime;
    }
    @NonNull
    @Override
    public String toString() {
        // Shows only the fbId and the retry count.
        return "UploadLogTask{" +
                "" + getFbId() +
                ", " + getRetryCount() +
                ", " +
                '}';
    }

    public long getEndTime() {
        return endTime;
    }

    public long getSizeLimit() {
        return sizeLimit;
    }

    public int getRetryCount() {
        return retryCount.get();
    }

    public String getLogTag() {
        return logTag;
    }

    /**
     * Half-open byte range [start, end) within the zip, as its toString prints; lengths are
     * computed as end - start throughout.
     */
    public static class UploadRange {

        public long start;
        public long end;

        public UploadRange() {
        }

        public UploadRange(long start, long end) {
            this.start = start;
            this.end = end;
        }

        @NotNull
        @Override
        public String toString() {
            return String.format("[%s, %s)", start, end);
        }
    }


    /**
     * Each entry is expected as "start-end", so "0-1048576" becomes [0, 1048576); an empty list
     * gives an empty result.
     */
    @NonNull
    public static ArrayList<UploadRange> parseAlreadyUploadedRanges(List<String> rangeArray) {
        if (FP.empty(rangeArray)) return new ArrayList<>(0);

        ArrayList<UploadRange> result = new ArrayList<>(rangeArray.size());
        boolean isNeedSort = false;
        long ref = 0;

        String r = null;
        try {
            for (Iterator<String> itr = rangeArray.iterator(); itr.hasNext(); ) {

                r = itr.next();

                // Splits at the first '-'. An entry without '-' makes substring throw, and the
                // catch below then keeps only the entries parsed so far.
                final long start = DecimalUtils.safelyParseLong(r.substring(0, r.indexOf("-")), 0);
                final long end = DecimalUtils.safelyParseLong(r.substring(r.indexOf("-") + 1), 0);

                UploadRange e = new UploadRange(start, end);
                ListSafeOps.add(result, e);

                // ref holds the previous start, so sorting happens if any start is smaller than
                // the one before it. getNeedUploadRanges relies on ascending order.
                if (start < ref) isNeedSort = true;
                ref = start;
            }
        } catch (Exception e) {
            KLog.warn("UploadLogTask", "may service return ERROR msg !", e);
        }

        // Sorts by ascending start only when some start was smaller than the one before it.
        if (isNeedSort) {
            Collections.sort(result, new Comparator<UploadRange>() {
                @Override
                public int compare(UploadRange range, UploadRange t1) {
                    return (range.start == t1.start) ? 0 : (range.start > t1.start ? 1 : -1);
                }
            });
        }

        return result;
    }

    /**
     * Returns the gaps between ascending done ranges as the ranges still to upload, or null when a
     * done range is negative, empty, reversed or extends past fileSize.
     */
    @Nullable
    public static ArrayList<UploadRange> getNeedUploadRanges(long fileSize, ArrayList<UploadRange> doneRanges) {
        if (FP.empty(doneRanges)) return new ArrayList<>(0);

        long dd = 0;
        ArrayList<UploadRange> result = new ArrayList<>();

        for (UploadRange d : doneRanges) {
            long start = d.start;
            long end = d.end;

            if (start < 0 || end < 0) {
                KLog.warn("UploadLogTask", "service return ERROR done range info!");
                return null;
            }

            if (start >= end || end > fileSize) {
                KLog.warn("UploadLogTask", "service return ERROR done range info2!");
                return null;
            }

            dd += end - start;

            // Worked example for fileSize 10 with done ranges [0,3) and [5,7): the first range
            // opens the gap [3,10), and the second trims it to [3,5) and opens [7,10).
            if (start == 0L) {
                // add one range
                UploadRange append = new UploadRange();
                append.start = end;
                append.end = fileSize;
                if (end != fileSize) ListSafeOps.add(result, append);
                continue;
            }

            // A range ending at fileSize only closes the open gap at its start; with no gap yet,
            // the gap before it is [0, start), so done [4,10) gives [0,4).
            if (end == fileSize) {
                if (result.isEmpty()) {
                    UploadRange appendStart = new UploadRange();
                    appendStart.start = 0L;
                    appendStart.end = start;
                    ListSafeOps.add(result, appendStart);
                } else {
                    UploadRange append = ListSafeOps.get(result, result.size() - 1, null);
                    if (append != null) append.end = start;
                }
            } else {
                if (result.isEmpty()) {
                    UploadRange appendStart = new UploadRange();
                    appendStart.start = 0L;
                    appendStart.end = start;
                    ListSafeOps.add(result, appendStart);
                } else {
                    UploadRange append = ListSafeOps.get(result, result.size() - 1, null);
                    if (append != null) append.end = start;
                }

                // A range ending inside the file opens a tail gap up to fileSize, which the next
                // done range trims.
                UploadRange append = new UploadRange();
                append.start = end;
                append.end = fileSize;
                ListSafeOps.add(result, append);
            }
        }

        long ss = 0L;
        for (UploadRange u : result) {
            ss += (u.end - u.start);
        }
        // Done bytes plus remaining bytes must equal fileSize, as in the example above where 5 + 5
        // = 10; a mismatch is logged and triggers crashIfDebug, but the list is still returned.
        boolean assertion = (dd + ss) == fileSize;
        String msg = String.format("getNeedUploadRanges() assert (done:%s + remain:%s) = %s == %s ? [%s]", dd, ss, dd + ss, fileSize, assertion);
        KLog.info("UploadLogTask", msg);
        if (assertion) {
            // -- nothing
        } else {
            ArkUtils.crashIfDebug(msg);
        }

        return result;
    }

}
