/*
 * Its message is "parse json failed: " followed by the body, and the public final field mJson
 * keeps that same body text.
 */
package com.dallevex.mtp.data.exception;

/**
 * A response body that could not be read as the expected JSON; it keeps the body.
 */
public class JsonParseException extends ParseException {
    public final String mJson;

    public JsonParseException(String json, Throwable cause) {
        super("parse json failed: " + json, cause);
        mJson = json;
    }
}
