package com.sydarel.inter;

/** Stand-in for the account SDK: typed answer callback; the class names the bean the answer is parsed into. */
public abstract class IResponseCallBack<T> {
    public final Class<T> modelClass;

    public IResponseCallBack(Class<T> clazz) {
        modelClass = clazz;
    }

    public abstract void onResponse(T response);
}
