/*
 * Abstract adapter around an Instrumentation held in mBase. Subclasses must create activities;
 * exception handling delegates to mBase, and start-activity failures return null unless
 * overridden.
 */
package ctrip.android.bundle.export;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;

/**
 * <pre>
 * 被包装类（android.app.Instrumentation）的类适配器接口，
 * 用来增加被包装类的能力，外部可以访问处于开放状态的方法，修改包装类的默认错误处理逻辑
 * </pre>
 *
 */
public abstract class InstrumentationLike {

	public Instrumentation mBase;

	public Context mContext;

	public abstract Activity newActivity(ClassLoader cl, String className, final Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException ;
	
	public boolean onException (Object obj, Throwable e) {
		// Requires mBase to be set before the first call; the result is whatever the wrapped
		// Instrumentation returns.
		return mBase.onException(obj, e) ;
	}
	
	public Instrumentation.ActivityResult onStartActivityException(Throwable e) {
		return null ;
	}
}
