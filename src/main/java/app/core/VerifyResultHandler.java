package app.core;

public final class VerifyResultHandler implements ResponseCallback {

    public final ValueCallback callback;

    /**
     * dispatcher is not kept; dispatching goes through SnmDispatcher.getInstance().
     */
    public VerifyResultHandler(SnmDispatcher dispatcher, ValueCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onError(int responseCode, String response) {
        // With 200, an empty body dispatches empty values; any other body goes to the callback, if
        // one was given.
        if (responseCode == 200) {
            if (StringUtils3.isEmpty(response)) {
                SnmDispatcher.getInstance().dispatch(0, "", "", callback);
                return;
            }
            if (callback != null) {
                callback.onSuccess(response);
            }
        } else {
            // Any other code is reported, enables the initializer and still dispatches empty
            // values.
            String message =
                    StringUtils3.buildMessage("000",
                            "初始化成功，Verify http error");
            EventReporter.getInstance().report("init_verify", message);
            SnmInitializer.getInstance().setEnabled(true);
            SnmDispatcher.getInstance().dispatch(0, "", "", callback);
        }
    }
}
