/*
 * Turns a JSON message into an instance of the class given to the constructor and passes it to the
 * subclass's hyCallBack.
 */
package com.sydarel;

import com.alibaba.fastjson.JSON;

public abstract class HuyaAuthCallBack<T> {
    private Class modelClass;
    public HuyaAuthCallBack(Class clazz) {
        super();
        modelClass = clazz;
    }

    public void hyCallBackData(final String message)
    {
        hyCallBack((T) parseJson(message, modelClass));
    }
    public abstract void hyCallBack(T obj);

    public static Object parseJson(final String json, Class clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {

        } catch (Error e) { }
        // If parsing fails with any exception or error, hyCallBack receives null.
        return null;
    }
}
