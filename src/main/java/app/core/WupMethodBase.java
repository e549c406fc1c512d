/*
 * Holds the proxy class, target object, Method and arguments of one method call. Subclasses turn
 * these into an NSRequest and parse a raw ResponseHttpResult into an NSResponse. invoke only wraps
 * this object in a new NSCall; readRequest and readResponse are not called here.
 */
package app.core;

import com.dallevex.mtp.data.DataListener;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSRequest;
import com.dallevex.mtp.hyns.NSResponse;

import java.lang.reflect.Method;

/**
 * wup抽象方法基类
 */
public abstract class WupMethodBase {
    public Object[] args;
    public Method method;
    public Class<?> proxyCls;
    public Object target;

    public WupMethodBase(Class<?> proxyCls, Object target, Method method, Object[] args) {
        this.proxyCls = proxyCls;
        this.target = target;
        this.method = method;
        this.args = args;
    }

    /**
     * 解析请求
     *
     * @return 数据请求NSRequest对象
     * @throws DataException 异常
     */
    public abstract NSRequest readRequest() throws DataException;

    /**
     * 解析数据结果
     *
     * @param result   原始数据
     * @param listener 监听
     * @return 结果封装
     * @throws NSException 异常
     */
    public abstract NSResponse<?> readResponse(ResponseHttpResult result, DataListener listener) throws NSException;

    /**
     * 执行方法
     *
     * @return 返回结果
     */
    public Object invoke() {
        // Each invoke returns a separate NSCall that shares this object's state.
        return new NSCall<>(this);
    }

    public Object[] getArgs() {
        return args;
    }

    public Method getMethod() {
        return method;
    }

    public Class<?> getProxyCls() {
        return proxyCls;
    }
}
