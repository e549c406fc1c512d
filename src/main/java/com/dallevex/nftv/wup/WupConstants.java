/*
 * Groups servant namespaces as nested interfaces, each extending WupConstants and holding an empty
 * FuncName interface. Only OnlineUI carries a value: a base URL chosen between a test endpoint and
 * a production endpoint.
 */
package com.dallevex.nftv.wup;

import com.duowan.ark.ArkValue;

public interface WupConstants {

    interface NFTVUi extends WupConstants {
        interface FuncName {}
    }
    interface Launch extends WupConstants {
        interface FuncName {

        }
    }

    interface GameLive extends WupConstants {

        interface FuncName {
        }
    }


    interface VideoInfoUI extends WupConstants {
        interface FuncName {

        }
    }

    interface MediaUi extends WupConstants {

        interface FuncName {

        }
    }

    interface MobileUi extends WupConstants {

        interface FuncName {
        }
    }

    interface WupUI extends WupConstants {
        interface FuncName {

        }
    }

    interface WebLiveMatchUI extends WupConstants {
        interface FuncName {

        }


    }

    interface HuyaUserUI extends WupConstants {

        interface FuncName {
        }
    }

    interface OnlineUI extends WupConstants {
        /**
         * Evaluated once when OnlineUI is initialised, so a later change in the test-environment
         * setting does not change this URL.
         */
        String baseUrl = ArkValue.isTestEnv() ? "http://testwebsocket.live.example:8084" : "https://online.live.example";
        interface FuncName {
        }
    }

    interface MomentUI extends WupConstants {
        interface FuncName {

        }
    }
    interface PresenterUi extends WupConstants {
        interface FuncName {

        }
    }

    interface VideoUI extends WupConstants {
        interface FuncName {

        }
    }

}
