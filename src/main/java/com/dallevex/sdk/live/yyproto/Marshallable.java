package com.dallevex.sdk.live.yyproto;

/** Free-standing marshaller for synchronous invoke arguments and results. */
public class Marshallable extends HPMarshaller {
}
