/*
 * Runs a device service on a background executor and keeps it announced while it runs. startAsync
 * submits startDevice, which restarts the core and sets running. The announce loop then alternates
 * between the handler thread, which schedules a round every 3 seconds, and the executor, which
 * sends the alive message. stopDevice bumps a generation counter, clears running and cancels
 * pending work, then sends bye-bye and stops the core on the executor. The volatile running flag
 * gates announcing, forwarding and incoming actions, and a failed start retries after 4 seconds
 * through restartRunnable.
 */
package app.core;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHThread;
import com.dallevex.cast.TransportState;
import com.dallevex.cast.device.ActionReceiveListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class DeviceServer
{
    /**
     * Created lazily in getInstance; once it exists, the Application passed to later calls is
     * ignored.
     */
    public static DeviceServer instance = null;

    public DeviceInternal core;
    public ActionReceiveListener listener;
    public volatile boolean running = false;
    /**
     * Incremented by each stopDevice. startDevice reads it before starting the core and sets
     * running only if it is unchanged, so a stop issued during a slow start wins. Example: start
     * reads 0, stopDevice makes it 1 while core.start runs, 0 != 1, and running stays false.
     */
    private volatile int stopGeneration = 0;
    public ExecutorService executor;

    public Future startFuture;
    public Future stopFuture;

    public Handler handler = null;

    public DeviceServer(Application context)
    {
        core = new DeviceInternal(context);
        executor = core.getExecutorService();
        // Field initialisers run before the constructor body, so actionListener is already set
        // here even though it is declared further down.
        core.setActionListener(actionListener);

        HandlerThread wt = new KHThread("DeviceServerWorker");
        wt.start();
        handler = new Handler(wt.getLooper());
    }

    public static DeviceServer getInstance(Application context)
    {
        if (instance == null)
        {
            synchronized (DeviceServer.class)
            {
                if (instance == null)
                {
                    instance = new DeviceServer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Cancels with interruption any announce, start or stop task that is still pending or running;
     * futures that have already completed are unaffected.
     */
    public final void cancelAll()
    {
        if (announceFuture != null)
        {
            announceFuture.cancel(true);
        }
        if (startFuture != null)
        {
            startFuture.cancel(true);
        }
        if (stopFuture != null)
        {
            stopFuture.cancel(true);
        }
    }

    public Future announceFuture;

    // Announces the device on the executor and repeats every 3 seconds while running
    public Runnable announceRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (!running) return;
            // A previous send that is still queued or running is cancelled before a new one is
            // submitted.
            cancelAnnounce();
            announceFuture = executor.submit(new Runnable()
            {
                @Override
                public void run()
                {
                    if (running)
                    {
                        // running is checked again on the executor because stopDevice may have run
                        // between posting and execution.
                        KLog.info("DeviceServer", "announceAlive=" + core.sendAlive());
                    }
                    if (running)
                    {
                        // Removing before posting leaves a single pending round on the handler,
                        // even if scheduleAnnounce posted one too.
                        handler.removeCallbacks(announceRunnable);
                        handler.postDelayed(announceRunnable, 3000L);
                    }
                }
            });
        }
    };

    public final void cancelAnnounce()
    {
        if (announceFuture != null)
        {
            announceFuture.cancel(true);
        }
    }

    public final void scheduleAnnounce()
    {
        if (running)
        {
            handler.post(announceRunnable);
        }
    }

    public final void sendByeBye()
    {
        KLog.info("DeviceServer", "=byeBye=");
        // Removing the pending round first stops the handler from starting another announce after
        // bye-bye.
        handler.removeCallbacks(announceRunnable);
        cancelAnnounce();
        core.sendByeBye();
    }

    public void forwardMessage(int type, String message)
    {
        if (running)
        {
            core.notifyDeviceAction(type, message);
        }
    }

    public void forwardState(TransportState state)
    {
        if (running)
        {
            core.notifyTransportStateChange(state);
        }
    }

    public ActionReceiveListener actionListener = new ActionReceiveListener()
    {
        @Override
        public void onActionReceived(UpnpAction action)
        {
            // Incoming actions are dropped when no listener is set or the server is not running.
            if (listener != null && running)
            {
                listener.onActionReceived(action);
            }
        }
    };

    public void setActionListener(ActionReceiveListener listener)
    {
        this.listener = listener;
    }

    public void startAsync()
    {
        // Interrupts earlier start, stop and announce tasks before the new start is queued.
        cancelAll();
        startFuture = executor.submit(new Runnable()
        {
            @Override
            public void run()
            {
                startDevice();
            }
        });
    }

    public final void startDevice()
    {
        try
        {
            // Does nothing while already running, so repeated starts and late retries after a
            // success are no-ops.
            if (!running)
            {
                int generation = stopGeneration;
                // The core is stopped first so it is reset before being started again.
                core.stop();
                core.start();
                synchronized (this)
                {
                    if (generation == stopGeneration)
                    {
                        running = true;
                    }
                }
                // scheduleAnnounce checks running itself, so nothing is posted when the generation
                // check failed.
                scheduleAnnounce();
            }
        }
        catch (Exception e)
        {
            running = false;
            // The retry calls startDevice again on the handler thread, and that call posts another
            // retry if it also fails. Retries therefore repeat every 4 seconds until a start
            // succeeds or stopDevice removes the pending one.
            handler.postDelayed(restartRunnable, 4000L);
            KLog.error("DeviceServer", "启动Device失败", e);
        }
    }

    public final Runnable restartRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            KLog.error("DeviceServer", "尝试重启投屏服务");
            startDevice();
        }
    };

    public void stopDevice()
    {
        KLog.info("DeviceServer", "=stop=");
        synchronized (this)
        {
            // Taken under the same lock as the check in startDevice, so the counter and running
            // always change together.
            stopGeneration++;
            running = false;
        }
        cancelAll();
        handler.removeCallbacks(restartRunnable);
        handler.removeCallbacks(announceRunnable);
        // Bye-bye and core.stop run on the executor instead of the caller's thread; their failures
        // are only logged.
        stopFuture = executor.submit(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    sendByeBye();
                    core.stop();
                }
                catch (Exception e)
                {
                    KLog.error("DeviceServer", "关闭Device失败", e);
                    e.printStackTrace();
                }
            }
        });
    }
}
