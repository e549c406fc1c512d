/*
 * Base for tasks that carry an optional Context. runTemplate calls onStart, run and onFinish in
 * turn on the caller's thread, and the two hooks do nothing unless overridden.
 */
package app.core;

import android.content.Context;

/**
 * 模板方法模式
 * Base task template
 */
public abstract class BaseTask2 implements Runnable{
    public Context context;

    public BaseTask2(Context context) {
        this.context = context;
    }

    /**
     * 模板方法
     */
    public final void runTemplate(){
        onStart();
        run();
        onFinish();
    }

    public BaseTask2() {
    }

    /**
     * 完成，回收资源
     */
    public void onFinish(){

    }

    /**
     * 开始初始化
     */
    public void onStart(){

    }


}
