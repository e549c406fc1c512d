/*
 * Turns network and data-layer failures into numeric codes for API statistics, and pools ApiStat
 * objects. parseRetCode maps an exception type to a return code, and parseSuccessCode grades a
 * failed request into a small outcome code. parseThrowable picks from a wrapped exception chain
 * the link those parsers should see. create and recycle lend out and take back ApiStat instances
 * through one shared pool, so a stat must not be used after it has been recycled.
 */
package com.dallevex.nftv.report.impl.monitor;

import android.support.v4.util.Pools;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dallevex.hysignal.core.HySignalException;
import com.dallevex.mtp.data.exception.CacheNotFoundError;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.DataNetworkException;
import com.dallevex.mtp.data.exception.NoParserException;
import com.dallevex.mtp.data.exception.NoStrategyException;
import com.dallevex.mtp.data.exception.NoValidatorException;
import com.dallevex.mtp.data.exception.NullResponseException;
import com.dallevex.mtp.data.exception.ParseException;
import com.dallevex.mtp.data.exception.PermissionException;
import com.dallevex.mtp.data.exception.TransportException;
import com.dallevex.mtp.data.exception.ValidationException;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.nftv.report.api.monitor.ApiStat;
import com.dallevex.nftv.report.api.monitor.IApiStatManager;
import com.dallevex.oak.componentkit.service.AbsXService;

public class ApiStatManager extends AbsXService implements IApiStatManager {

    /**
     * Static, so every instance shares one synchronized pool that holds up to 200 idle stats. A
     * release beyond that limit is refused, and the object is left to the garbage collector.
     */
    public static Pools.SynchronizedPool<ApiStat> sPool = new Pools.SynchronizedPool<>(200);

    @Override
    public int parseRetCode(Throwable err) {

        // 999 is the fallback for any unlisted type, including a null err, since instanceof is
        // false for null.
        int retCode = 999;
        if (err instanceof HySignalException) {
            // Signal errors pass through their own code from a() rather than a fixed value.
            retCode = ((HySignalException) err).a();
        } else if (err instanceof TimeoutError) {
            // Volley subclasses are tested before VolleyError itself, since NoConnectionError
            // extends NetworkError. The plain VolleyError branch catches any remaining Volley type
            // as 606.
            retCode = 600;
        } else if (err instanceof ParseError) {
            retCode = 601;
        } else if (err instanceof AuthFailureError) {
            retCode = 602;
        } else if (err instanceof NoConnectionError) {
            retCode = 603;
        } else if (err instanceof NetworkError) {
            retCode = 604;
        } else if (err instanceof ServerError) {
            retCode = 605;
        } else if (err instanceof VolleyError) {
            retCode = 606;
        } else if (err instanceof DataNetworkException) {
            // Data-layer network and transport failures use 700 and 701, parser failures 801 and
            // 802, and permission, response, validation, cache and strategy failures 900 to 905.
            retCode = 700;
        } else if (err instanceof TransportException) {
            retCode = 701;
        } else if (err instanceof WupError) {
            // A WupError passes its own mCode through unchanged.
            retCode = ((WupError) err).mCode;
        } else if (err instanceof NoParserException) {
            retCode = 801;
        } else if (err instanceof ParseException) {
            retCode = 802;
        } else if (err instanceof PermissionException) {
            retCode = 900;
        } else if (err instanceof NullResponseException) {
            retCode = 901;
        } else if (err instanceof NoValidatorException) {
            retCode = 902;
        } else if (err instanceof ValidationException) {
            retCode = 903;
        } else if (err instanceof CacheNotFoundError) {
            retCode = 904;
        } else if (err instanceof NoStrategyException) {
            retCode = 905;
        }

        return retCode;
    }

    /**
     * Returns 3 for the special signal case, 0 or 2 from a WupError's code, 1 for a data network
     * failure, and 2 otherwise. For example, a WupError with mCode 5 gives 0.
     */
    @Override
    public int parseSuccessCode(DataException err, Throwable subErr) {

        // 信令异常类型 9 且错误码 -4 时单独记为 3
        if (subErr instanceof HySignalException
                && ((HySignalException) subErr).b() == 9
                && ((HySignalException) subErr).a() == -4) {
            return 3;
        } else if (err instanceof WupError) {
            return parseWupCode((WupError) err);
        } else if (err.getCause() instanceof WupError) {
            return parseWupCode((WupError) err.getCause());
        } else if (err instanceof DataNetworkException) {
            return 1;
        }
        return 2;
    }

    public final int parseWupCode(WupError err) {
        // Zero and positive codes both map to 0, and only negative codes map to 2.
        if (err.mCode < 0) {
            return 2;
        }
        return 0;
    }

    @Override
    public Throwable parseThrowable(DataException err) {

        // Starts from err itself, so a chain with no matching cause returns err unchanged.
        Throwable focusedException = err;
        Throwable ex = err.getCause();

        while (ex != null) {
            // Each matching link overwrites the previous pick, so the deepest one wins. For
            // example, DataException, then VolleyError, then IOException yields the VolleyError.
            if (ex instanceof VolleyError || ex instanceof DataException
                    || ex instanceof HySignalException) {
                focusedException = ex;
            }
            ex = ex.getCause();
        }

        return focusedException;
    }

    @Override
    public ApiStat create() {
        ApiStat apiStat = sPool.acquire();
        // acquire returns null when the pool is empty, and then a fresh ApiStat is built.
        if (apiStat == null) {
            apiStat = new ApiStat();
        }
        return apiStat;
    }


    public void wup(String path) {
        ApiStat apiStat = create();
        apiStat.dataType = ApiStat.DataType.wup;
    }

    @Override
    public void recycle(ApiStat stat) {
        // A null stat is ignored.
        if (stat != null) {
            // reset runs before release, so the next create() that takes this object gets it in
            // whatever state reset leaves.
            stat.reset();
            // The support-library pool throws IllegalStateException when an instance already in
            // the pool is released, so each stat may be recycled only once per create.
            sPool.release(stat);
        }
    }
}
