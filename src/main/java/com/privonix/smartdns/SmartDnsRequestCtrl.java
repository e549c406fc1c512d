/*
 * Schedules and dispatches DNS lookups for hosts. sendRequest starts HTTP DNS queries at once on
 * the thread pool, while sendWithSchedule and scheduleGetApiTask park ReqTask entries in
 * mHost2TaskList for the one-second timer, onSendTimer, to launch once their interval passes. A
 * per-rid GetAPITaskStatus in mRid2GetApiStatus lets only one SmartDnsRequest claim the resolver
 * fallback, and a five-minute timer, onClearTimer, expires those entries. Both maps are guarded by
 * synchronizing on the map itself.
 */
package com.privonix.smartdns;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

// 查询控制类
public class SmartDnsRequestCtrl 
{
	// schedule logic is in onSendTimer
	public static final  String TMTASK_KEY = "timeoutTask";

	/**
	 * Bit flags in ReqTask.mFlag choosing HTTP DNS or the system resolver in onSendTimer.
	 */
	public static final  int REQ_FLAG_HTTP = 0x1;
	public static final  int REQ_FLAG_API = 0x2;
	
	SmartDnsImpl mSmart;

	// <host , <timeoutkey ,task>>  
	HashMap<String, HashMap<String, ReqTask> > mHost2TaskList;
	
	/**
	 * Index of a host's tasks: the inner key is the HTTP DNS server for HTTP tasks or TMTASK_KEY
	 * for the resolver task.
	 */
	int mtick = 0;
	Timer mSendTimer;
	TimerTask m1SecTimerTask;
	
	Timer mClearTimer;
	TimerTask m5MinTimerTask;

	// <rid, status>
	HashMap<Integer, GetAPITaskStatus> mRid2GetApiStatus;
	
	
	public SmartDnsRequestCtrl(SmartDnsImpl smart)
	{
		mSmart = smart;
		mHost2TaskList = new HashMap<String, HashMap<String, ReqTask> >();
		
		mSendTimer = new Timer();
		m1SecTimerTask = new TimerTask() {
			@Override
			public void run() {				
				onSendTimer();
			}
		};
		
		mClearTimer = new Timer();
		m5MinTimerTask = new TimerTask() {
			@Override
			public void run() {				
				onClearTimer();
			}
		};
		
		mRid2GetApiStatus = new HashMap<Integer, GetAPITaskStatus>();
		
	}
	public void start()
	{
		// First runs after 100 ms, then every second or five minutes. java.util.Timer throws
		// IllegalStateException if start is called twice or after stop.
		mSendTimer.schedule(m1SecTimerTask, 100, 1000);
		mClearTimer.schedule(m5MinTimerTask, 100 , 1000*60*5);
	}
	
	
	
	public int sendRequest(ArrayList<String> httpdns_list, final String host, int rid, final Integer waiter, int maxParallecCnt) 
	{						
		// Returns 0 without starting anything for an empty list or a zero limit; a negative limit
		// also yields 0 because the first check breaks.
		if(0==maxParallecCnt || null==httpdns_list || 0 == httpdns_list.size())
		{
			return 0;
		}
		
		int cnt = 0;
		boolean bOnceWare = true;
		for (String httpdns : httpdns_list) {
			// The limit is checked before the counter is incremented, so the loop breaks on entry
			// maxParallecCnt+1 without starting it.
			if (cnt >= maxParallecCnt) {
				break;
			}
			cnt++;

			final SmartDnsRequest ss = new SmartDnsRequest(mSmart, host, httpdns , rid, this);
			// Only the first request started gets bSwitch, so only it may fall back after an HTTP
			// timeout.
			final boolean bSwitch = bOnceWare;
			mSmart.getThreadPool().addTask(new Runnable() {
				@Override
				public void run() {
					ss.queryByHttpDns(waiter, bSwitch);
				}
			});	
			
			bOnceWare = false;
		}				
		
		return cnt;
	}	
	
	// a task can query by dns api only once
	public boolean isSwitchFinished(int rid) 
	{
		synchronized(mRid2GetApiStatus)
		{
			GetAPITaskStatus gs = mRid2GetApiStatus.get(rid);
			
			if(null != gs)
			{
				// getAndSet returns the old value, so the first caller sees false and proceeds
				// while every later caller sees true.
				return gs.getAndSetFinished(true); //future get api task will be canceled, cuz the flag
			}
			else
			{
				return true;//will be canceled
			}
		}
	}
	
	
	// only query by http, in schedule
	public void sendWithSchedule(ArrayList<String> httpdns_list, String host, int rid, Integer waiter) 
	{		
		// Queues one HTTP task per server not already pending for the host. A server already
		// queued keeps its existing task and start time.
		if( null==httpdns_list || 0==httpdns_list.size() || null==host)
		{
			return; 
		}
		
		synchronized(mHost2TaskList)
		{
			HashMap<String, ReqTask> hsh  = mHost2TaskList.get(host);
			if(null == hsh)
			{
				hsh = new HashMap<String, SmartDnsRequestCtrl.ReqTask>();
				mHost2TaskList.put(host, hsh);
			}
					
			int cnt  = 0;
					
			for (String httpdns : httpdns_list) 
			{
				long interval = 1500;
				// cnt counts only newly added tasks, e.g. four new servers a,b,c,d get 1000, 1000,
				// 1000 and 1500 ms.
				if(cnt < 3) interval = 1000;
				
				String key = httpdns;
				if(!hsh.containsKey(key))
				{
					ReqTask rt = new ReqTask(interval, host, REQ_FLAG_HTTP, waiter, httpdns, rid);
					hsh.put(key, rt);	
					cnt++;
				}
				
			}									
		}
	}
	
	public class GetAPITaskStatus
	{
		public GetAPITaskStatus ( int rid)
		{
		}
		
		public boolean getAndSetFinished(boolean bVal)
		{
			return mFinished.getAndSet(bVal);
		}
		
		int mRid;
		public long mNow = System.currentTimeMillis();
		AtomicBoolean mFinished = new AtomicBoolean(false);		
	}
	
	// query by gethostbyname if time out
	public void scheduleGetApiTask(String host, int rid, Integer notifyObj, long timeout) {
		if(null == host)
		{
			return;
		}
		
		synchronized(mRid2GetApiStatus)
		{
			mRid2GetApiStatus.put(rid, new GetAPITaskStatus(rid));
			Log.i(SDnsCommon.TAG,"sendWithSchedule, put rid" + rid);
		}
		
		synchronized(mHost2TaskList)
		{
			HashMap<String, ReqTask> hsh  = mHost2TaskList.get(host);
			if(null == hsh)
			{
				hsh = new HashMap<String, SmartDnsRequestCtrl.ReqTask>();
				mHost2TaskList.put(host, hsh);
			}
			
			long interval = 1500;
			if(timeout < interval) interval = 1000;
				
			String key = TMTASK_KEY;
			ReqTask rt = new ReqTask(interval, host, REQ_FLAG_API, notifyObj, key, rid);
			hsh.put(key, rt);	
		}		
	}
	
	// remove the task from the tasklist
	public void cancelRequest(String host) {
		// Drops pending tasks only; tasks already taken by onSendTimer still run, and the rid
		// status in mRid2GetApiStatus is untouched.
		if(null == host)
		{
			return;
		}
		synchronized(mHost2TaskList)
		{
			mHost2TaskList.remove(host);
		}
	}
	
	
	void stop()
	{
		mSendTimer.cancel();
		mClearTimer.cancel();
	}

	/**
	 * Under the map lock, collects every task older than its interval, removes it, and drops hosts
	 * left empty. It then dispatches outside that lock so pool submission never holds
	 * mHost2TaskList.
	 */
	public void onSendTimer()
	{
		ArrayList<ReqTask> TaskToSend = new ArrayList<SmartDnsRequestCtrl.ReqTask>();
		
		synchronized(mHost2TaskList)
		{
			if(0 == mHost2TaskList.size())
			{
				return;
			}
			
			long now = System.currentTimeMillis();			
			Set<String> hostSet = mHost2TaskList.keySet();
			
			if(null==hostSet)
			{
				return;
			}
						
			ArrayList<String> key2Remove = new ArrayList<String>();
			ArrayList<String> host2Remove = new ArrayList<String>();
									
			for (String host : hostSet) 
			{
				HashMap<String, ReqTask> taskMap = mHost2TaskList.get(host);
				
				Set<String> taskKeySet = taskMap.keySet();
				if(null==taskKeySet)
				{
					continue;
				}
				
				// check tasks
				for (String reqTaskKey : taskKeySet) {
					ReqTask rt = taskMap.get(reqTaskKey);
					// Strict comparison with a one-second tick, so a 1000 ms task fires on the
					// first tick after more than 1000 ms have passed.
					if ((now - rt.mNow) > rt.mInterval) {					
						TaskToSend.add(rt);
						key2Remove.add(reqTaskKey);
					}
				}
			
				// remove the tasks, but task is just copyed for executing
				for (String reqTaskKey : key2Remove) 
				{
					taskMap.remove(reqTaskKey);
				}
				
				// Reused per host, so it must be emptied before the next host's keys are gathered.
				key2Remove.clear();
				
				if( 0 == taskMap.size() ) {
					host2Remove.add(host);
				}				
			}
			
			for(String h2r :host2Remove) {						
				mHost2TaskList.remove(h2r);
			}						
		}
		
		for (ReqTask rt : TaskToSend) 
		{
			synchronized(rt.mWaiter)
			{
				final Integer waiter = rt.mWaiter;
				if((rt.mFlag & REQ_FLAG_HTTP) != 0)
				{
					// Tasks built in this class carry a single flag, so HTTP tasks from
					// sendWithSchedule run with bSwitch false.
					final boolean bSwitch = (rt.mFlag & REQ_FLAG_API) != 0;
					final SmartDnsRequest ss = new SmartDnsRequest(mSmart, rt.mHost, rt.mHttpSrv , rt.mRid, this);
										
					mSmart.getThreadPool().addTask(new Runnable() {
						@Override
						public void run() {
							ss.queryByHttpDns(waiter, bSwitch);
						}
					});
				}					
				else if((rt.mFlag & REQ_FLAG_API) != 0)
				{
					final SmartDnsRequest ss = new SmartDnsRequest(mSmart, rt.mHost, rt.mHttpSrv , rt.mRid, this);
				
					mSmart.getThreadPool().addTask(new Runnable() {
						@Override
						public void run() {
							ss.queryByHostName(waiter,ss.getRid());
						}
					});
				}				
			}
		}							
	}
		
	public class ReqTask 
	{
		/**
		 * mNow is the creation time that onSendTimer measures mInterval against.
		 */
		public ReqTask( long interval, String host, int flag, Integer waiter,String httpSrv, int rid )
		{
			mInterval = interval;
			mHost = new String(host);
			mHttpSrv = new String(httpSrv);
			mFlag = flag;
			mWaiter = waiter;
			mRid = rid;
			mNow = System.currentTimeMillis();
		}			
		
		public long mInterval;
		String mHost;
		String mHttpSrv;
		int mFlag;
		Integer mWaiter;
		int mRid;
		public long mNow;
	}		
	
	/**
	 * Removes rid entries older than five minutes (300000 ms). After that, isSwitchFinished treats
	 * the rid as claimed and refuses the fallback.
	 */
	private void onClearTimer() {
		synchronized(mRid2GetApiStatus)
		{
			Set<Integer> hostSet = mRid2GetApiStatus.keySet();
			
			if(null==hostSet)
			{
				return;
			}
			
			long now = System.currentTimeMillis();
			// query task, smartdnsrequest, assigned task......
			ArrayList<Integer> rid2Remove = new ArrayList<Integer>();			
			for (Integer rid : hostSet) {
				GetAPITaskStatus gs = mRid2GetApiStatus.get(rid);
				if(null == gs
					||(now - gs.mNow) > 1000*60*5 ) // longer than 5minute
				{
					rid2Remove.add(rid);
				}				
			}			
			
			for (Integer integer : rid2Remove) {
				mRid2GetApiStatus.remove(integer);
			}						
		}
	}
}
