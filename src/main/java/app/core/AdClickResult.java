/*
 * Holds the message and URL of an ad click outcome, built through the two static factories. Only
 * message and url keep state: withCode returns the same instance without storing anything, and
 * setExtra, setFlags and setTitle have empty bodies, so code, flags, extra text and title are
 * dropped.
 */
package app.core;

public class AdClickResult {
    public String message;
    public String url;

    /**
     * The title argument becomes the stored message, while the message and extraTitle arguments go
     * to setExtra and setTitle.
     */
    public static AdClickResult create(int code, String title, String url, String message ,String extraTitle) {
        AdClickResult result = new AdClickResult().withCode(code);
        result.setMessage(title);
        result.setUrl(url);
        result.setExtra(message);
        result.setTitle(extraTitle);
        return result;
    }

    public static AdClickResult createCode(int code, int flags) {
        AdClickResult result = new AdClickResult().withCode(code);
        result.setFlags(flags);
        return result;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }

    public void setUrl(String url) {
        this.url  = url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AdClickResult withCode(int code) {
        return this;
    }

    /**
     * 没有任何工作
     */
    public void setExtra(String title) {

    }

    /**
     * 没有任何工作
     */
    public void setFlags(int flags) {

    }

    /**
     * 没有任何工作
     */
    public void setTitle(String title) {

    }
}
