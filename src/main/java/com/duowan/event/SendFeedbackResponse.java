/*
 * Immutable pair of ints; the constructor's resultCode is kept in the field named context.
 */
package com.duowan.event;

public class SendFeedbackResponse {
    public SendFeedbackResponse(int resultCode, int result) {
        context = resultCode;
        this.result = result;
    }

    public final int context;
    public final int result;
}
