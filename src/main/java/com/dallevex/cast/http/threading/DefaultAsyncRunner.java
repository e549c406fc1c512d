/*
 * Runs each client handler on its own daemon thread. A handler stays in the synchronized running
 * list from exec() until closed() removes it, so closeAll() can close whatever is still in
 * progress. requestCount only increases and numbers the thread names.
 */
package com.dallevex.cast.http.threading;

import android.util.Log;

import com.duowan.ark.util.thread.KThread;
import com.dallevex.cast.http.ClientHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultAsyncRunner implements IAsyncRunner {
    protected long requestCount;

    private final List<ClientHandler> running = Collections.synchronizedList(new ArrayList<ClientHandler>());

    public List<ClientHandler> getRunning() {
        return running;
    }

    @Override
    public void closeAll() {
        // copy of the list for concurrency
        for (ClientHandler clientHandler : new ArrayList<>(this.running)) {
            clientHandler.close();
        }
    }

    @Override
    public void closed(ClientHandler clientHandler) {
        this.running.remove(clientHandler);
    }

    @Override
    public void exec(ClientHandler clientHandler) {
        // 当前线程已终止或没有线程组时,关闭该处理而不再执行
        Thread currentThread = Thread.currentThread();
        Log.i("ServerRunnable", "thread is alive:"+currentThread.isAlive());
        // A handler rejected here is closed at once. It is not counted in requestCount and never
        // enters running, so closeAll() will not see it.
        if ( currentThread.getState() == Thread.State.TERMINATED || currentThread.getThreadGroup() == null) {
            Log.i("ServerRunnable",String.format("thread state is:%s, threadGroup is null:%s", currentThread.getState(), currentThread.getThreadGroup() == null));
            if(clientHandler != null){
                try {
                    clientHandler.close();
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("ServerRunnable", " close error!!!");
                }
            }
            return;
        }

        // The count is incremented before createThread reads it, so the first accepted request's
        // thread is named with #1.
        ++this.requestCount;
        this.running.add(clientHandler);
        createThread(clientHandler).start();
    }

    protected Thread createThread(ClientHandler clientHandler) {
        // The handler is passed to KThread as its task. Daemon status means these request threads
        // do not keep the JVM alive on their own.
        Thread t = new KThread(clientHandler);
        t.setDaemon(true);
        t.setName("NanoHttpd Request Processor (#" + this.requestCount + ")");
        return t;
    }
}
