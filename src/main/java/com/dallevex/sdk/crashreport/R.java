package com.dallevex.sdk.crashreport;

public final class R {
}
