/*
 * Builds result objects through the static factories; create(code) passes an empty message and a
 * null value to of, which applies code, message and value through the setters.
 */
package app.core;

public class ResultData {

    public static ResultData create(int code) {
        return of(code, "", null);
    }

    public static ResultData of(int code, String message, Object value) {
        ResultData r = new ResultData();
        r.setCode(code);
        r.setMessage(message);
        r.setValue(value);
        return r;
    }

    public Object value;

    public void setValue(Object value) {
        this.value = value;
    }

    public void setCode(int code) {
    }

    public void setMessage(String message) {
    }
}
