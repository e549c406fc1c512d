/*
 * Carries a nullable tab id and a nullable popup-window response together.
 */
package com.dallevex.nftv.tab

import com.duowan.HUYA.GetNFTVPopupWindowRsp

class HomepagePopupWindowEvent(val tabId: String?, val rsp: GetNFTVPopupWindowRsp?) {

}
