/*
 * Serves responses from two cache tiers, with a memory transporter checked first and a file
 * transporter behind it. A read answers from memory when a non-empty RspCache is found there;
 * otherwise it loads the file entry and decodes it through the data entity. On the callback path
 * that decoded value is copied back into memory with the entry's expire and refresh times. Writes
 * store the response in memory as an RspCache and encode it for the file tier, and cancel is
 * passed to both tiers with the same params.
 */
package com.duowan.ark.data.strategy;

import com.duowan.ark.data.DataEntity;
import com.duowan.ark.data.DataListener;
import com.duowan.ark.data.transporter.FileTransporter;
import com.duowan.ark.data.transporter.MemoryTransporter;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.UpdateListener;
import com.duowan.ark.data.transporter.param.CacheParams;
import com.duowan.ark.data.transporter.param.CacheResult;
import com.duowan.ark.data.transporter.param.FileResult;
import com.duowan.ark.data.transporter.param.MemoryResult;
import com.duowan.ark.data.transporter.param.Result;
import com.duowan.ark.http.Cache;
import com.duowan.ark.http.v2.RspCache;
import com.dallevex.mtp.data.exception.CacheNotFoundError;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.ParseException;

public class CacheStrategy<Rsp> extends Strategy<CacheParams, CacheResult, Rsp> {

    public MemoryTransporter mMemoryTransporter = new MemoryTransporter();
    public FileTransporter mFileTransporter = new FileTransporter();

    @Override
    public void cancel(DataEntity<? extends CacheParams, CacheResult, Rsp> dataEntity) {
        final CacheParams params = dataEntity.getRequestParams();
        mMemoryTransporter.cancel(params);
        mFileTransporter.cancel(params);
    }

    @Override
    public Rsp read(DataEntity<? extends CacheParams, CacheResult, Rsp> dataEntity) {
        final CacheParams params = dataEntity.getRequestParams();
        Object memory = mMemoryTransporter.read(params).mRsp;
        // The instanceof test also turns away null and any non-cache object, so those fall through
        // to the file tier instead of failing.
        if (memory instanceof RspCache && !((RspCache<?>) memory).isEmpty()) {
            return ((RspCache<Rsp>) memory).data;
        }
        Cache.Entry entry = mFileTransporter.read(params).mRsp;
        try {
            // A missing file entry and a decode failure both give null, so a caller cannot tell
            // them apart. This synchronous path does not copy the file result back into memory.
            return entry == null ? null : dataEntity.decodeResponse(new CacheResult(entry));
        } catch (DataException e) {
            return null;
        }
    }

    @Override
    public void write(DataEntity<? extends CacheParams, CacheResult, Rsp> dataEntity, Rsp rsp) {
        final CacheParams params = dataEntity.getRequestParams();
        // Memory is written first and always. If encoding for the file tier throws, the memory
        // copy stays and only the file write is skipped.
        mMemoryTransporter.write(params, new MemoryResult(new RspCache<Rsp>(rsp, params.getCacheExpireTimeMillis(), params.getCacheRefreshTimeMillis())));
        try {
            CacheResult result = dataEntity.encodeResponse(rsp);
            mFileTransporter.write(params, new FileResult(result.mRsp));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void write(DataEntity<? extends CacheParams, CacheResult, Rsp> dataEntity, Rsp rsp, UpdateListener updateListener) {
        final CacheParams params = dataEntity.getRequestParams();
        mMemoryTransporter.write(params, new MemoryResult(new RspCache<Rsp>(rsp, params.getCacheExpireTimeMillis(), params.getCacheRefreshTimeMillis())), updateListener);
        try {
            CacheResult result = dataEntity.encodeResponse(rsp);
            mFileTransporter.write(params, new FileResult(result.mRsp), updateListener);
        } catch (ParseException e) {
            e.printStackTrace();
            // The memory write above has already been issued, so after an encode failure the
            // memory copy remains while the listener receives the error.
            updateListener.onUpdateError(e);
        }
    }

    @Override
    public void read(final DataEntity<? extends CacheParams, CacheResult, Rsp> dataEntity, final DataListener<Rsp> dataCallback) {
        final CacheParams params = dataEntity.getRequestParams();
        Result cacheResult = mMemoryTransporter.read(params);

        RspCache<Rsp> cache = null;
        try {
            // The cast throws only when mRsp is a non-RspCache object, and such a value is then
            // treated as an empty cache; a null mRsp passes the cast and is handled by the check
            // below.
            cache = (RspCache<Rsp>) cacheResult.mRsp;
        } catch (ClassCastException ex) {
            cache = RspCache.emptyCache();
        }

        // A memory hit answers at once, naming the memory transporter as its source, and never
        // touches the file tier.
        if (cache != null && !cache.isEmpty()) {
            dataCallback.onResponse(cache.data, mMemoryTransporter);
            return;
        }

        mFileTransporter.read(params, new TransportRequestListener<FileResult>() {
            @Override
            public void onProducerEvent(int eventCode) {
                dataCallback.onProducerEvent(eventCode);
            }

            @Override
            public void onCancelled() {
                dataCallback.onRequestCancelled();
            }

            @Override
            public void onResponse(FileResult fileResult, Transporter<?, ?> transporter) throws DataException {
                Cache.Entry entry = fileResult.mRsp;
                // A null entry is reported as a CacheNotFoundError instead of as a null response.
                if (entry == null) {
                    dataCallback.onError(new CacheNotFoundError(), transporter);
                } else {
                    CacheResult result = new CacheResult(entry);
                    Rsp rsp = dataEntity.decodeResponse(result);
                    // Validation runs before the memory copy, so a response that fails with a
                    // DataException is neither cached in memory nor passed to onResponse.
                    dataEntity.validateResponse(rsp);
                    // Uses the lifetimes stored in the entry rather than the params' durations, so
                    // the memory copy keeps the expiry it had on disk.
                    mMemoryTransporter.write(params, new MemoryResult(new RspCache<Rsp>(rsp, entry.expireTime, entry.refreshTime)));
                    dataCallback.onResponse(rsp, transporter);
                }
            }

            @Override
            public void onError(DataException error, Transporter<?, ?> transporter) {
                // On a file read error, the file slot for these params is overwritten with a null
                // entry before the error is passed on.
                mFileTransporter.write(params, new FileResult(null));
                dataCallback.onError(error, transporter);
            }
        });
    }
}
