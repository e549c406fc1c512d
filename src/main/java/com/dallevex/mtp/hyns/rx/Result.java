/*
 * Holds either a response or a throwable so an outcome can travel as one value; each factory sets
 * one side and leaves the other null.
 */
package com.dallevex.mtp.hyns.rx;

import com.dallevex.mtp.hyns.NSResponse;

/**
 * The outcome of a call as one value: the response, or the error.
 */
public class Result<T> {
    private final NSResponse<T> response;
    private final Throwable error;

    private Result(NSResponse<T> response, Throwable error) {
        this.response = response;
        this.error = error;
    }

    public static <T> Result<T> response(NSResponse<T> response) {
        return new Result<>(response, null);
    }

    public static <T> Result<T> error(Throwable error) {
        return new Result<>(null, error);
    }

    public NSResponse<T> response() {
        return response;
    }

    public Throwable error() {
        return error;
    }

    /**
     * Looks only at the error side, so error(null) yields false with a null response.
     */
    public boolean isError() {
        return error != null;
    }
}
