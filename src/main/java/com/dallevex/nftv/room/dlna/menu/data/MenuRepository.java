/*
 * Keeps the logged-in user's subscribed-live list for the menu in a single shared instance and
 * exposes it to views through a bindable DependencyProperty. requestSubscribeList allows one
 * network-first request at a time. A matching response replaces allList, and reNotify then pushes
 * the same container to the bound views. Logout events and resetData clear the uid, the pending
 * flag and the lists. The constructor registers the instance on the event bus, so onLogout arrives
 * on a background thread.
 */
package com.dallevex.nftv.room.dlna.menu.data;

import com.duowan.HUYA.SubScribeListUserRecItemRsp;
import com.duowan.HUYA.SubscribeToListReq;
import com.duowan.HUYA.Subscriber;
import com.duowan.HUYA.UserRecItem;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.wup.huyauserui.KiwiUserUiWupFunction;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.BindingHelper;
import app.core.ListSafeOps;
import app.core.AppInfoHelper;

/**
 * 菜单界面的所有live项的数据
 */
public class MenuRepository {

	public static final String TAG = "MenuRepository";

	/**
	 * Holding the instance in a nested class delays construction until getInstance first runs, and
	 * the JVM's class initialization makes that creation happen only once.
	 */
	public static class InnerHolder {
		public static final MenuRepository INSTANCE = new MenuRepository();
	}

	public static MenuRepository getInstance() {
		return InnerHolder.INSTANCE;
	}

	public static class MenuDataList<T> {
		/**
		 * 总的数据
		 */
		public List<T> allList = new ArrayList<>();
		/**
		 * 当前显示的数据
		 */
		public List<T> currentList;
		public long pid = 0;
	}

	/**
	 * This one container lasts for the repository's life: resets and responses change it in place
	 * and then call reNotify, because the property value itself is never replaced.
	 */
	public final DependencyProperty<MenuDataList<UserRecItem>> mSubscribeList = new DependencyProperty<>(new MenuDataList());


	public <V> void bindSubscribeList(V v, ViewBinder<V, MenuDataList<UserRecItem>> binder) {
		BindingHelper.bindingView(v, mSubscribeList, binder);
	}

	public <V> void unbindSubscribeList(V v) {
		BindingHelper.unbinding(v, mSubscribeList);
	}


	public long mLoginUid = 0;
	/**
	 * Marks a request in flight so later calls are skipped; it is cleared by the response, by an
	 * error and by a reset.
	 */
	public volatile boolean mSubscribeRequest = false;
	public boolean goingToLoginPage = false;

	/**
	 * When no user is logged in, the previous uid is kept unchanged.
	 */
	private void setLoginUid() {
		if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
			long loginUid = ServiceCenter.getService(ILoginModule.class).getUid();
			KLog.info(TAG, "setLoginUid:%s, %s", mLoginUid, loginUid);
			mLoginUid = loginUid;
		}
	}

	private MenuRepository() {
		ArkUtils.register(this);
	}

	public void onCreate() {
		resetData();
		setLoginUid();
	}

	public void onDestroy() {
	}

	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onLogout(EventLogin.LoginOut e) {
		// Runs on a background thread; the reset also sends bound views an empty list.
		mLoginUid = 0L;
		resetSubscribeData();
	}

	public void initRequest() {
		requestSubscribeList();
	}

	public void setGoingToLoginPage(boolean goingToLoginPage) {
		this.goingToLoginPage = goingToLoginPage;
	}

	public boolean isGoingToLoginPage() {
		return goingToLoginPage;
	}

	public void resetData() {
		resetSubscribeData();
	}

	public void resetSubscribeData() {
		mLoginUid = 0L;
		// Clearing this lets a new request go out at once; a response that then arrives for the
		// old request is dropped, because mLoginUid is 0 after the reset.
		mSubscribeRequest = false;
		ListSafeOps.clear(mSubscribeList.get().allList);
		mSubscribeList.get().currentList = null;
		mSubscribeList.reNotify();
	}

	public void requestSubscribeList() {

		if (!mSubscribeRequest && ServiceCenter.getService(ILoginModule.class).isLogin()) {

			// Fills the uid here when onCreate has not already set it.
			if (mLoginUid <= 0) {
				mLoginUid = ServiceCenter.getService(ILoginModule.class).getUid();
			}
			mSubscribeRequest = true;
			new KiwiUserUiWupFunction.GetUserSubscribeLiveList(buildSubscribeToListReq()) {
				@Override
				public void onResponse(SubScribeListUserRecItemRsp response, boolean isFromCache) {
					super.onResponse(response, isFromCache);

					// The flag is cleared before the uid check, so even a dropped response frees
					// the next request.
					mSubscribeRequest = false;

					// Drops the response when the uid in the request's tId no longer equals
					// mLoginUid, for example after a logout has set it to 0 while the call was in
					// flight.
					if (mLoginUid != getRequest().tId.lUid)
						return;

					KLog.debug(TAG, "requestSubscribeList items:%s, %s", FP.size(response.vLiveSubscribers), response.vLiveSubscribers);

					handleResponse(response);
				}

				@Override
				public void onError(DataException error, boolean isFromCache) {
					super.onError(error, isFromCache);
					// On error the existing list is left as it was.
					mSubscribeRequest = false;
					KLog.error(TAG, "requestSubscribeList error", error);

				}
			}.execute(CacheType.NetFirst);
		}
	}

	/**
	 * Replaces the list rather than appending to it; an empty response leaves bound views with an
	 * empty list.
	 */
	private void handleResponse(SubScribeListUserRecItemRsp response) {
		ListSafeOps.clear(mSubscribeList.get().allList);
		if (!FP.empty(response.vLiveSubscribers)) {
			ListSafeOps.addAll(mSubscribeList.get().allList, response.vLiveSubscribers, false);
		}
		mSubscribeList.reNotify();
	}

	public SubscribeToListReq buildSubscribeToListReq() {
		SubscribeToListReq req = new SubscribeToListReq();
		Subscriber subscriber = new Subscriber();
		// The subscriber key is the uid in decimal, so uid 12345 becomes "12345", while tId comes
		// separately from AppInfoHelper.
		subscriber.sKey = String.valueOf(mLoginUid);
		req.tFrom = subscriber;
		req.tId = AppInfoHelper.getUserId();
		return req;
	}
}
