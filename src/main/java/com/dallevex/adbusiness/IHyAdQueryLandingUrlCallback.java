/*
 * Callback that receives the landing url produced by a lookup.
 */
package com.dallevex.adbusiness;

public interface IHyAdQueryLandingUrlCallback {

    void onLandingUrlResult(String landingUrl);
}
