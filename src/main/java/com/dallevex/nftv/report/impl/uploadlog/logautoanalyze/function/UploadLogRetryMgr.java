/*
 * Keeps a lazily created singleton list of upload log tasks waiting to be retried, matched by
 * their fbId. It retries them when the network becomes available, or when the app goes to the
 * background with a network. Creating the instance registers it for these events. freeInstance
 * unregisters and drops it once the list is empty, so add, delete and retry all end by calling
 * freeInstance. Every read or write of the list is synchronized on the list itself.
 */
package com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.function;

import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.raldavex.collections.ListEx;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class UploadLogRetryMgr {

	private static final String TAG = "UploadLogRetryMgr";

	private static UploadLogRetryMgr sInstance;

	private final ArrayList<UploadLogTask> mRetryList = new ArrayList<>(0);

	protected UploadLogRetryMgr() {
	}

	/**
	 * Returns early when no instance exists, so a delete never creates one. Scanning from the end,
	 * it also drops null or id-less entries met before the match, and it stops at the first
	 * matching fbId.
	 */
	public static void onDeletePendingTask(UploadLogTask t) {
		KLog.debug(TAG, "-onDeletePendingTask, t:%s, i:%s", t, sInstance);
		if (sInstance == null)
			return;
		if (t == null || FP.empty(t.getFbId()))
			return;

		UploadLogRetryMgr ins = getInstance();
		synchronized (ins.mRetryList) {
			for (int i = ins.mRetryList.size() - 1; i >= 0; i--) {
				UploadLogTask item = ListEx.get(ins.mRetryList, i, null);
				if (item != null && !FP.empty(item.getFbId())) {
					if (FP.eq(item.getFbId(), t.getFbId())) {
						ListEx.remove(ins.mRetryList, i);
						break;
					}
				} else {
					ListEx.remove(ins.mRetryList, i);
				}
			}
		}
		freeInstance();
	}

	/**
	 * A task whose fbId is already listed is not added again; only its retry count is copied onto
	 * the stored task.
	 */
	public static void onAddPendingTask(UploadLogTask t) {
		KLog.debug(TAG, "+onAddPendingTask, t:%s, i:%s", t, sInstance);
		if (t == null || FP.empty(t.getFbId()))
			return;

		UploadLogRetryMgr ins = getInstance();
		synchronized (ins.mRetryList) {
			boolean alreadyExist = false;
			for (UploadLogTask item : ins.mRetryList) {
				if (item != null && FP.eq(item.getFbId(), t.getFbId())) {
					alreadyExist = true;
					item.setRetryCount(t.getRetryCount());
					KLog.debug(TAG, "onAddPendingTask, already exist task:%s", t);
					break;
				}
			}
			if (!alreadyExist)
				ListEx.add(ins.mRetryList, t);
		}
		freeInstance();
	}

	/**
	 * Registration with ArkUtils happens only on creation, so the event handlers below run only
	 * while an instance exists.
	 */
	protected synchronized static UploadLogRetryMgr getInstance() {
		if (sInstance == null) {
			sInstance = new UploadLogRetryMgr();
			ArkUtils.register(sInstance);
		}
		return sInstance;
	}

	/**
	 * Synchronized on the class like getInstance, and it frees the instance only when its list is
	 * empty.
	 */
	protected synchronized static void freeInstance() {
		if (sInstance != null) {
			synchronized (sInstance.mRetryList) {
				if (sInstance.mRetryList.isEmpty()) {
					KLog.debug(TAG, "real freeInstance");
					ArkUtils.unregister(sInstance);
					sInstance = null;
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onNetworkChanged(ArkProperties.NetworkAvailableSet<Boolean> event) {
		// Only a change to available triggers a retry.
		if (!event.newValue)
			return;

		UploadLogRetryMgr ins = sInstance;
		KLog.debug(TAG, "onNetworkChanged, check retry task, i:%s", ins);
		retry(ins);
	}

	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onAppGround(BaseApp.ForegroundEvent event) {
		boolean netOk = NetworkUtils.isNetworkAvailable();
		UploadLogRetryMgr ins = sInstance;
		KLog.debug(TAG, "onAppGround isAppForeGround=%b, netOk:%s, check retry task, i:%s",
				event.foreground, netOk, ins);
		// Retries only when the app has moved to the background and a network is available.
		if (!event.foreground && netOk)
			retry(ins);
	}

	/**
	 * Every task is taken off the list before task.retry() runs, so a task stays pending only if
	 * it is added again. A task with a count of 4 is retried, while one with a count of 5 or more
	 * is discarded.
	 */
	public void retry(UploadLogRetryMgr ins) {
		if (ins != null) {
			synchronized (ins.mRetryList) {
				if (ins.mRetryList.isEmpty()) {
					return;
				}
				// Walks backward so that each removal does not shift the entries still to be
				// visited.
				for (int i = ins.mRetryList.size() - 1; i >= 0; i--) {
					UploadLogTask task = ListEx.get(ins.mRetryList, i, null);
					if (task != null && !FP.empty(task.getFbId())) {
						if (task.getRetryCount() >= 5) {
							KLog.info(TAG, "item retry too many times! delete this task...");
							ListEx.remove(ins.mRetryList, i);
						} else {
							ListEx.remove(ins.mRetryList, i);
							task.retry();
						}
					} else {
						ListEx.remove(ins.mRetryList, i);
					}
				}
			}
		}

		freeInstance();
	}

	@Override
	public String toString() {
		return "UploadLogRetryMgr{" + "taskCnt:" + mRetryList.size() + ", }";
	}
}
