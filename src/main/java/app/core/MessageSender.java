/*
 * Forwards Message objects to a service through a Messenger, starting and binding the service on
 * demand. Messages sent while no messenger is bound, or whose send fails, are queued. The
 * connection callback delivers the queue once the binder arrives. A death recipient clears the
 * messenger and marks a reconnect, which isUnavailable reports until the next connection.
 */
package app.core;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.duowan.ark.util.KLog;

import java.util.LinkedList;
import java.util.List;

public class MessageSender {

	private Class<? extends Service> serviceClass;
	private Application application;
	private Messenger messenger;

	/**
	 * Set only by binderDied and cleared when a connection completes.
	 */
	private boolean reconnecting = false;
	/**
	 * Holds messages not yet delivered, in arrival order; onServiceConnected drains it.
	 */
	private List<Message> pendingMessages = new LinkedList<>();

	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				messenger = new Messenger(service);
				// Registers for binder death, so binderDied can clear the messenger.
				service.linkToDeath(deathRecipient, 0);

				// Queued messages are delivered in arrival order. The loop stops at the first that
				// cannot be sent, and that message and the rest stay queued.
				List<Message> queued = new LinkedList<>(pendingMessages);
				pendingMessages.clear();
				while (!queued.isEmpty()) {
					Message m = queued.remove(0);
					KLog.info("MessageSender", "发送缓存消息:" + m);
					if (!sendMessage(m)) {
						pendingMessages.addAll(queued);
						break;
					}
				}

				reconnecting = false;
				KLog.info("MessageSender", "onServiceConnected, class name:%s", serviceClass.getName());
			} catch (Exception e) {
				KLog.error("MessageSender", "onServiceConnected exception", e);
				// A failure while linking or flushing starts and binds again; queued messages are
				// kept for the next connection.
				startAndBind();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			KLog.info("MessageSender", serviceClass.getName() + " onServiceDisconnected");

			// Clears the messenger but not reconnecting, so the next sendMessage queues and binds
			// again.
			messenger = null;
		}
	};

	private final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
		@Override
		public void binderDied() {
			KLog.info("MessageSender", serviceClass.getName() + " binderDied");

			reconnecting = true;
			messenger = null;
		}
	};

	public MessageSender(Application application, Class<? extends Service> serviceClass) {
		this.application = application;
		this.serviceClass = serviceClass;
	}

	private void startAndBind() {
		messenger = null;
		Intent i = new Intent(application, serviceClass);
		// From Android O onward the service is started with startForegroundService.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
			application.startForegroundService(i);
		}else {
			application.startService(i);
		}
		application.bindService(i, connection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Returns true only when the message was sent now. Otherwise it is queued and the service is
	 * started and bound again; each failing call repeats the start and bind.
	 */
	public boolean sendMessage(Message message) {
		if (message == null) {
			return false;
		}

		if (null != messenger) {
			try {
				messenger.send(message);
				return true;
			} catch (RemoteException remoteException) {
				KLog.error("MessageSender", "send remoteException", remoteException);
				pendingMessages.add(message);
				startAndBind();
				return false;
			}
		} else {
			pendingMessages.add(message);
			startAndBind();
			return false;
		}
	}

	public boolean isUnavailable() {
		return messenger == null && reconnecting;
	}

	public void stopService() {
		try {
			KLog.info("MessageSender", "stopService");

			Intent i = new Intent(application, serviceClass);
			application.stopService(i);
		} catch (Throwable e) {
			KLog.error("MessageSender", "stopService", e);
		}

		// Unbinding is skipped when no messenger is held.
		if (messenger == null) {
			return;
		}

		try {
			KLog.info("MessageSender", "unbindService");
			application.unbindService(connection);
		} catch (Throwable e) {
			KLog.error("MessageSender", "unbindService", e);
		}
	}

}
