/*
 * Runs each incoming HTTP connection on its own daemon thread and tracks the open ones. exec adds
 * a connection to runningRequests and starts its thread, closed removes it, and closeAll closes
 * every connection still listed.
 */
package app.core;

import android.util.Log;

import com.duowan.ark.util.thread.KThread;
import com.dallevex.cast.http.threading.IAsyncRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HttpAsyncRunner implements IAsyncRunner {

    public long requestCount;
    public final List<HttpConnection> runningRequests =Collections.synchronizedList(new ArrayList<HttpConnection>());

    public HttpAsyncRunner() {
    }

    @Override
    public void closeAll() {

        List<HttpConnection> copy;


        // Copying takes a snapshot under the list's lock. The loop is then not disturbed if
        // closing a connection removes it from runningRequests.
        copy = new ArrayList<HttpConnection>(runningRequests);

        for (HttpConnection httpConnection : copy) {
            httpConnection.close();
        }
    }

    @Override
    public void closed(HttpConnection httpConnection) {
        runningRequests.remove(httpConnection);
    }

    @Override
    public void exec(HttpConnection code) {
        Thread thread = Thread.currentThread();
        new StringBuilder().append("thread is alive:").append(thread.isAlive());
        // getThreadGroup returns null once a thread has terminated. In that state no new thread is
        // started, and the connection is closed instead.
        final boolean shouldCannel = thread.getState() == Thread.State.TERMINATED || thread.getThreadGroup() == null;
        if (shouldCannel) {
            String.format("thread state is:%s, threadGroup is null:%s",thread.getState(),thread.getThreadGroup() == null );
            if(code != null) {
                try {
                    code.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("ServerRunnable"," close error!!!");
                }
            }
            return;
        }
        // The count serves only to number thread names, starting at 1 for the first accepted
        // connection.
        this.requestCount++;
        runningRequests.add(code);
        Thread t = createThread(code);
        t.start();
    }

    public Thread createThread(HttpConnection requestConnection) {
        Thread t = new KThread(requestConnection);
        // Daemon threads do not keep the process alive after the other threads finish.
        t.setDaemon(true);
        t.setName("NanoHttpd Request Processor (#" + this.requestCount + ")");
        return t;
    }

    public List<HttpConnection> getRunning() {
        return runningRequests;
    }
}
