/*
 * Keeps one shared list of video CDN domain names and resolves them to IPs through an HTTP DNS
 * helper on a repeating timer. init runs the domain fetch once; the fetch tries the cache first,
 * appends the backup domains to the server list and starts the timer, whose task calls
 * resolveDomainIps every expireSeconds. getIps answers only after init has run. It returns IPv4
 * literals unchanged and asks the helper synchronously for every other name. The constructor reads
 * the refresh interval from dynamic config.
 */
package app.core;

import android.support.annotation.NonNull;

import com.dallevex.nftv.protocol.GetVideoWebDomainReq;
import com.dallevex.nftv.protocol.GetVideoWebDomainRsp;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.wup.videoinfo.VideoInfoWupFunction;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.wup.ns.HyNSHelper;

public class CdnManager {
    public static final Pattern IP_PATTERN = Pattern.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");

    public static CdnManager instance;
    /**
     * Static and set by init before the domain request completes; getIps returns null while it is
     * false.
     */
    public static boolean initialized = false;
    public ArrayList<String> domainNames = new ArrayList<>();
    /**
     * Refresh period in seconds, read by startTimer on the caller's thread.
     */
    public volatile long expireSeconds;
    public Timer refreshTimer;

    public CdnManager() {
        // Config default is 150 seconds.
        expireSeconds = ServiceCenter.getService(IDynamicConfigModule.class).getLong("key_vod_domain_expired", 150);
        // A zero or negative setting falls back to 150, so the period passed to Timer.schedule
        // stays positive; a non-positive period there throws IllegalArgumentException.
        if (expireSeconds <= 0) {
            expireSeconds = 150;
        }
    }

    public synchronized static CdnManager getInstance() {
        if (instance == null) {
            instance = new CdnManager();
        }
        return instance;
    }

    /**
     * A request is sent only while domainNames is empty; otherwise the timer starts at once with
     * the current list. On success the list is replaced by the response domains, with backups
     * appended after them only when that list is non-null. On error the timer starts only if an
     * earlier list is still present.
     */
    private void getVideoWebDomainNames(@NonNull ArrayList<String> backupDomainNames) {
        if (FP.empty(domainNames)) {
            GetVideoWebDomainReq req = new GetVideoWebDomainReq();
            new VideoInfoWupFunction.GetVideoWebDomainNames(req) {
                @Override
                public void onResponse(GetVideoWebDomainRsp getVideoWebDomainRsp, boolean b) {
                    super.onResponse(getVideoWebDomainRsp, b);
                    if (getVideoWebDomainRsp != null) {
                        domainNames = getVideoWebDomainRsp.domains;
                        if (domainNames != null) {
                            ListSafeOps.addAll(domainNames, backupDomainNames);
                        }
                        // Runs even when the response carried no domains; resolveDomainIps then
                        // only logs that the list is empty.
                        startTimer(true);
                    }
                }

                @Override
                public void onError(DataException e, boolean b) {
                    super.onError(e, b);
                    if (!FP.empty(domainNames)) {
                        startTimer(true);
                    }
                }
            }.execute(CacheType.CacheFirst);
        } else {
            startTimer(true);
        }
    }

    public final void resolveDomainIps() {
        boolean useHttpDns = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("hyadr_vod_use_httpdns", true);
        KLog.info("VodHttpDns", "useHttpDns = " + useHttpDns);
        if (!useHttpDns) {
            return;
        }
        // With an empty list nothing is resolved, but the timer keeps firing and checks again each
        // period.
        if (!FP.empty(domainNames)) {
            try {
                HyNSHelper.getDomainIpMap(domainNames, 0);
            } catch (Throwable e) {
                KLog.error("VodHttpDns", "getDomainIpMap error ", e);
            }
        } else {
            KLog.info("VodHttpDns", "getDomainIpMap ignore because domainNames empty");
        }
    }


    /**
     * Order matters: the init check comes first, then IPv4 literals return as a one-element array,
     * then null returns an empty array. isIpAddress returns false for null, so null never reaches
     * the helper.
     */
    public String[] getIps(String domainName) {
        if (!initialized) {
            return null;
        }

        KLog.debug("VodHttpDns", "getIpsSync domainName = %s", domainName);

        if (isIpAddress(domainName)) {
            return new String[]{domainName};
        }

        if (domainName == null) {
            return new String[0];
        }

        return HyNSHelper.getIpsSync(domainName, 0);
    }

    public final boolean isIpAddress(String domainName) {
        if (domainName == null) {
            return false;
        }
        return IP_PATTERN.matcher(domainName).matches();
    }

    /**
     * With withoutDelay true the first resolve runs immediately, otherwise after one period; with
     * expireSeconds 150 both delay and period are 150000 ms. Each call creates and stores a new
     * Timer in refreshTimer.
     */
    public final void startTimer(boolean withoutDelay) {
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                resolveDomainIps();
            }
        }, withoutDelay ? 0 : expireSeconds * 1000, expireSeconds * 1000);

    }

    /**
     * synchronized plus the initialized flag make a second call a no-op. The flag is set right
     * after the request is started, so getIps can run before any domain has been resolved.
     */
    synchronized public void init(@NonNull ArrayList<String> backupDomainNames) {
        if (!initialized) {
            getVideoWebDomainNames(backupDomainNames);
            initialized = true;
        }
    }
}
