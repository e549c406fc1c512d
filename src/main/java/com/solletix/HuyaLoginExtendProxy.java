/*
 * Singleton façade over HuyaAuth for guardian and real-name requests: each method starts one
 * HuyaAuth call with a HuyaAuthCallBack typed to its response bean, and the callback relays the
 * bean to the caller's IResponseCallBack. On the way, a header return code of -2 has its
 * description replaced with a request-timeout message; other beans pass through untouched.
 */
package com.solletix;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ResCertification;
import com.sydarel.bean.ResCheckIdentity;
import com.sydarel.bean.ResGameAddGuardian;
import com.sydarel.bean.ResGuardianAuth;
import com.sydarel.HuyaAuthCallBack;
import com.sydarel.inter.IResponseCallBack;

public class HuyaLoginExtendProxy {

    public static volatile HuyaLoginExtendProxy mInstance = null;

    /**
     * Double-checked creation on the volatile mInstance; the lock is taken only while no instance
     * exists.
     */
    public static HuyaLoginExtendProxy getInstance() {
        if (mInstance == null) {
            synchronized (LoginProxy.class) {
                if (mInstance == null) {
                    mInstance = new HuyaLoginExtendProxy();
                }
            }
        }
        return mInstance;
    }

    /**
     * With a null responseCallBack the request is still sent and its result is dropped.
     */
    public void addGameGuardianInfo(final long tId, final String guardianName, final String guardianCardId, final IResponseCallBack<ResGameAddGuardian> responseCallBack){

        HuyaAuth.getInstance().addGameProtectorInfo(tId, guardianName, guardianCardId, new HuyaAuthCallBack<ResGameAddGuardian>(ResGameAddGuardian.class) {
            @Override
            public void hyCallBack(ResGameAddGuardian bean) {
                if (responseCallBack != null) {
                    // The header is assumed non-null when a bean is present; a null bean is
                    // relayed as is.
                    if (bean != null && bean.getHeader().getRet() == -2) {
                        // Changes only the description; getRet() still returns -2 for the caller
                        // to test.
                        bean.getHeader().setDescription("请求超时");
                    }
                    responseCallBack.onResponse(bean);
                }
            }

        });
    }


    /**
     * Same relay as addGameGuardianInfo: a null bean reaches the caller as null, a -2 return code
     * arrives with the timeout description.
     */
    public void authByGameGuardian(long tId, int sign, final IResponseCallBack<ResGuardianAuth> responseCallBack){

        HuyaAuth.getInstance().authByGuardian(tId, sign, new HuyaAuthCallBack<ResGuardianAuth>(ResGuardianAuth.class) {
            @Override
            public void hyCallBack(ResGuardianAuth bean) {
                if (responseCallBack != null) {
                    if (bean != null && bean.getHeader().getRet() == -2) {
                        bean.getHeader().setDescription("请求超时");
                    }
                    responseCallBack.onResponse(bean);
                }
            }
        });
    }

    /**
     * falcon and gameType go unchanged to checkAppGameIdentity; only the response's description
     * may be rewritten.
     */
    public void queryGameRealnameStatus(long falcon, final String gameType, final IResponseCallBack<ResCheckIdentity> responseCallBack){

        HuyaAuth.getInstance().checkAppGameIdentity(falcon, gameType, new HuyaAuthCallBack<ResCheckIdentity>(ResCheckIdentity.class) {
            @Override
            public void hyCallBack(ResCheckIdentity bean) {
                if (responseCallBack != null) {
                    if (bean != null && bean.getHeader().getRet() == -2) {
                        bean.getHeader().setDescription("请求超时");
                    }
                    responseCallBack.onResponse(bean);
                }
            }
        });
    }

    /**
     * The caller's name, id number and ticket go unchanged to hyCertification; the response
     * follows the same -2 rewrite as the other methods.
     */
    public void verifyGameRealnameInfo(String realName, String realId, long tId, String authTicket, final IResponseCallBack<ResCertification> responseCallBack){

        HuyaAuth.getInstance().hyCertification(realName, realId, tId, authTicket, new HuyaAuthCallBack<ResCertification>(ResCertification.class) {
            @Override
            public void hyCallBack(ResCertification bean) {
                if(responseCallBack != null){
                    if(bean != null && bean.getHeader().getRet() == -2){
                        bean.getHeader().setDescription("请求超时");
                    }
                    responseCallBack.onResponse(bean);
                }
            }

        });

    }

}
