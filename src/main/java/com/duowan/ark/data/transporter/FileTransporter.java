/*
 * Stores and loads cache entries through FileCache, keyed by the params' cache directory and key.
 * Before writing, parseEntry fills any unset refresh and expire times from the params' durations.
 * Reads can be synchronous, or run on FileCache.executor with results sent to a listener. The
 * listener-based write runs on the caller's thread.
 */
package com.duowan.ark.data.transporter;

import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.param.FileParams;
import com.duowan.ark.data.transporter.param.FileResult;
import com.duowan.ark.http.Cache;

import app.core.FileCache;

public class FileTransporter extends Transporter<FileParams, FileResult> {

    private Cache.Entry parseEntry(FileParams params, FileResult result) {
        // Returns null when the result carries no entry; otherwise the entry inside the result
        // itself is updated.
        Cache.Entry cacheEntry = result.mRsp;
        if (cacheEntry == null) {
            return null;
        } else {
            long now = System.currentTimeMillis();
            long refreshTime = cacheEntry.refreshTime;
            // Zero means unset, and times that are already set are kept. E.g. now 1000 with a
            // refresh duration of 500 gives 1500; a sum that overflows to negative is clamped to
            // Long.MAX_VALUE.
            if (refreshTime == 0L) {
                refreshTime = now + params.getCacheRefreshTimeMillis();
                cacheEntry.refreshTime = refreshTime < 0L ? Long.MAX_VALUE : refreshTime;
            }

            long expireTime = cacheEntry.expireTime;
            if (expireTime == 0L) {
                expireTime = now + params.getCacheExpireTimeMillis();
                cacheEntry.expireTime = expireTime < 0L ? Long.MAX_VALUE : expireTime;
            }

            return cacheEntry;
        }
    }

    @Override
    public FileResult read(FileParams params) {
        return new FileResult(FileCache.readEntry(params.getCacheDir(), params.getCacheKey()));
    }

    @Override
    public void write(FileParams params, FileResult result) {
        Cache.Entry cacheEntry = this.parseEntry(params, result);
        FileCache.writeEntry(params.getCacheDir(), params.getCacheKey(), cacheEntry);
    }

    @Override
    public void read(final FileParams params, final TransportRequestListener<FileResult> listener) {
        FileCache.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileResult result = FileTransporter.this.read(params);
                    // Runs on the executor thread; only DataException is turned into onError.
                    listener.onResponse(result, FileTransporter.this);
                } catch (DataException e) {
                    listener.onError(e, FileTransporter.this);
                }

            }
        });

    }

    @Override
    public void write(FileParams fileParams, final FileResult result, final UpdateListener listener) {
        Cache.Entry entry = this.parseEntry(fileParams, result);
        FileCache.writeEntryAndNotify(fileParams.getCacheDir(), fileParams.getCacheKey(), entry);
        // Called once the write returns, with no failure path.
        listener.onUpdateSucceed();
    }

    @Override
    public boolean cancel(FileParams transParams) {
        return false;
    }
}
