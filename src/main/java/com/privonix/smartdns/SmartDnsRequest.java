/*
 * Resolves one host for one request id. queryByHttpDns asks an HTTP DNS server and, when that
 * yields no usable address, may fall back to the system resolver through getHostByName;
 * queryByHostName goes straight to the resolver. Either path stores the addresses in the shared
 * database and records outcomes and timings in m_jStats. Waiters on the supplied monitor are woken
 * only when addresses were stored. The fallback is gated by the controller's per-rid flag, so only
 * the first request to claim that flag runs it.
 */
package com.privonix.smartdns;

import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartDnsRequest {

	private int mrid;

	private String mHost;
	private String mHttpDns;	
	private SmartDnsImpl mSmartDns;
	/**
	 * Stats for this request, filled under the keys httpRes, msg, httpDns, httpCost, getApiRes and
	 * getApiCost. queryByHttpDns passes it to the stats store when it finishes.
	 */
	JSONObject m_jStats;

	private SmartDnsRequestCtrl mCtrl;

	SmartDnsRequest(SmartDnsImpl smartDns, String host, String httpDns, int rid, SmartDnsRequestCtrl ctrl)
	{
		mHost = host;
		mHttpDns = httpDns;
		mSmartDns = smartDns;
		m_jStats = new JSONObject();
		setRid(rid);	
		mCtrl = ctrl;
	}

	/**
	 * Parses the HTTP DNS reply and returns true only when status is 1 and the database accepted
	 * at least one address. Status 0 or any other value returns false, as does a JSON parse
	 * failure.
	 */
	private boolean handleHttpJson(String factoryJson){

		String httpRes = "res_success";
		String strerrmsg = new String("0");
		
		try {
			JSONObject mjObjErrMsg = new JSONObject(factoryJson);

			// getInt throws when "status" is missing or not numeric, which lands in the catch
			// below as res_json_exception.
			int result = mjObjErrMsg.getInt("status");
			if(result == 1)
			{
				JSONArray arr = mjObjErrMsg.getJSONArray("message");
				ArrayList<String> iplist = new ArrayList<String>();

				for(int i=0; i < arr.length(); i++)
				{
					String tip = arr.getString(i);
					iplist.add(tip);
				}



				// Used as the database ISP tag when the reply carries no dns_isp field.
				String userisp = "ISP_UNKNWON";
				JSONObject results = mjObjErrMsg.optJSONObject("results");
				if (null != results){
					JSONObject result1 = results.optJSONObject("result");
					if (null != result1){
						String tip = result1.optString("user_isp", null);
						
						if ( null != tip){
							Log.i(SDnsCommon.TAG, "user_isp="+tip);
							// Substring match in a fixed order, first hit wins. A user_isp
							// matching none of the four leaves the ISP in SmartDnsImpl unchanged.
							if (tip.contains("DianXin")){
								mSmartDns.setIsp("ISP_DianXin"); //user isp
								Log.i(SDnsCommon.TAG, "user_isp="+"CTL");
							}else if (tip.contains("JiaoYuWang")){
								mSmartDns.setIsp("ISP_JiaoYuWang");
								Log.i(SDnsCommon.TAG, "user_isp="+"ISP_EDU");
							}else if (tip.contains("LianTong")){
								mSmartDns.setIsp("ISP_LianTong");
								Log.i(SDnsCommon.TAG, "user_isp="+"ISP_CNC");
							}else if (tip.contains("YiDong")){
								mSmartDns.setIsp("ISP_YiDong");
								Log.i(SDnsCommon.TAG, "user_isp="+"ISP_CMC");
							}
						}						
						
						
						
						String userisp1 = result1.optString("dns_isp", null);
						if ( null != userisp1){
							userisp = userisp1;
							Log.i(SDnsCommon.TAG, "dns_isp="+userisp1);
							// Unlike user_isp, an unrecognised dns_isp is kept as its raw string
							// rather than dropped, e.g. "Foo" is stored as "Foo".
							if (userisp1.contains("DianXin")){
								userisp = "ISP_DianXin";
								Log.i(SDnsCommon.TAG, "dns_isp="+"CTL");
							}else if (userisp1.contains("JiaoYuWang")){
								userisp = "ISP_JiaoYuWang";
								Log.i(SDnsCommon.TAG, "user_isp="+"ISP_EDU");
							}else if (userisp1.contains("LianTong")){
								userisp = "ISP_LianTong";
								Log.i(SDnsCommon.TAG, "user_isp="+"ISP_CNC");
							}else if (userisp1.contains("YiDong")){
								userisp = "ISP_YiDong";
								Log.i(SDnsCommon.TAG, "user_isp="+"ISP_CMC");
							}
						}	
					}
				}






				//insert ips in iplist to sqlite db
				AbsSmartDnsSqlite db = mSmartDns.getDatabase();
				// The true flag marks these rows as coming from HTTP DNS, while getHostByName
				// passes false.
				int num = db.InsertIPs(mHost, iplist, true,userisp);
				strerrmsg  = Integer.valueOf(num).toString();
				// Both branches return here, so a status-1 reply never reaches the httpRes/msg
				// stats block below.
				if (num <= 0){
					Log.i(SDnsCommon.TAG, "handleHttpJson shit message, status field is 1, but no valid ip in messages filed");
					return false;
				}
				else
				{
					return true;
				}	
				
					
			}
			else if (result == 0)
			{
				strerrmsg = mjObjErrMsg.getString("message");
				Log.i(SDnsCommon.TAG, "handleHttpJson fail, err msg =" + strerrmsg + "rid="+this.getRid());
				
				httpRes = "res_fail";
			}	
		} catch (JSONException e) {
			httpRes = "res_fail";	
			strerrmsg = new String("res_json_exception");			
			e.printStackTrace();			
		}
		
		//stats:
		//httpRes: res_success, res_fail
		//msg: error message if fail
		
		try {
			m_jStats.put("httpRes",httpRes);
			m_jStats.put("msg", strerrmsg);
		} catch (JSONException e) {			
			e.printStackTrace();
		}	
		
		// Reached for status 0, for an unhandled status value (httpRes stays res_success, msg
		// "0"), and after a JSON exception.
		return false;
	}

	private boolean getHostByName() throws JSONException
	{
		long start = System.currentTimeMillis();
		try {
			// Uses the platform resolver. UnknownHostException is caught below, and the
			// JSONException from the stats puts propagates to the caller.
			InetAddress[] inetAddr = InetAddress.getAllByName(mHost);
			if(inetAddr.length > 0){
				ArrayList<String> iplist = new ArrayList<String>();

				for( InetAddress a : inetAddr)
				{	
					iplist.add(a.getHostAddress());
				}
				AbsSmartDnsSqlite db = mSmartDns.getDatabase();
				db.InsertIPs(mHost, iplist, false, "ISP_UNKOWN");

				Log.i(SDnsCommon.TAG,"finish gethostbyname: name="+mHost+" addr="+inetAddr.toString());
				
				m_jStats.put("getApiRes", Integer.valueOf(iplist.size()).toString());
				
				// Elapsed milliseconds of the resolver call plus the database insert.
				m_jStats.put("getApiCost", System.currentTimeMillis() - start);

				return true;
			}
		}catch(UnknownHostException e ){
			Log.i(SDnsCommon.TAG, "InetAddress.getByName exception, name=" + mHost);			
			e.printStackTrace();
			
	
			m_jStats.put("getApiRes", "UnknownHostException");
			
			m_jStats.put("getApiCost", System.currentTimeMillis() - start);
		}   		

		return false;
	}

	public void queryByHttpDns(Integer waiter,boolean bSwitch)
	{
		long start = System.currentTimeMillis();		
		Log.i(SDnsCommon.TAG,"SmartDnsRequest.run begin, time="+System.currentTimeMillis()+" tid="+Thread.currentThread().getId()+" rid ="+getRid()+" httpDns="+mHttpDns);
		// Sent as the query to the server in mHttpDns, e.g. host "a.com" gives "dns=a.com".
		String strFactoryUrl = "dns=" + mHost;
		String serviceFactoryRes = SDnsCommon.getHttpURLConnectionResult(mHttpDns, strFactoryUrl);

		boolean bOK = false;

		//eg: unres_timeout,res_fail,res_success,res_json_exception	
		try 
		{	
			// A null result is recorded as a timeout, and the resolver fallback is attempted only
			// when this request was started with bSwitch.
			if (serviceFactoryRes == null) 			
			{	
				m_jStats.put("httpRes",	"unres_timeout");				 
				m_jStats.put("msg","0");

				if(bSwitch)
				{
					bOK = switchToGetHostByName();
				}
			}
			else
			{			
				Log.i(SDnsCommon.TAG,"res: "+serviceFactoryRes + " host="+mHost+" httpdns="+mHttpDns+" rid="+getRid());
				bOK = this.handleHttpJson( serviceFactoryRes );

				m_jStats.put("httpDns",mHttpDns );						
				m_jStats.put("httpCost", System.currentTimeMillis() - start);

				// When a reply arrived but was unusable, the fallback is tried whatever bSwitch
				// is; the controller flag still limits it to one request per rid.
				if(!bOK)
				{
					bOK = switchToGetHostByName();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();			
		}  	

		// Stats are stored even on failure, so a timeout still leaves an entry for this rid.
		mSmartDns.getStats().setRequestDetai(getRid(), m_jStats);
		if ( bOK )
		{
			// notifyAll requires holding the monitor, otherwise Java throws
			// IllegalMonitorStateException.
			synchronized (waiter)
			{
				Log.i(SDnsCommon.TAG,"SmartDnsRequest.run notify , time="+System.currentTimeMillis());
				waiter.notifyAll();
			}
		}
	}

	private boolean switchToGetHostByName() throws JSONException
	{
		// isSwitchFinished flips the rid's flag, so only the first request to reach here proceeds.
		// A rid with no status entry is also refused.
		if(mCtrl.isSwitchFinished(this.mrid))
		{
			Log.i (SDnsCommon.TAG, "gethostbyname for rid "+ mrid + "is assigned, so return now");
			return false;
		}

		return getHostByName();
	}

	// directly gethostbyname
	public void queryByHostName(Object waiter,int rid) 
	{	
		// rid is only logged; the lookup uses this request's own host.
		Log.i (SDnsCommon.TAG, "assigned gethostbyname for rid "+ rid + "");
		try {
			if (getHostByName()){
				synchronized (waiter)
				{
					Log.i(SDnsCommon.TAG, "SmartDnsRequest.run notify , time=" + System.currentTimeMillis());
					waiter.notifyAll();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getRid() {
		return mrid;
	}

	public void setRid(int rid) {
		this.mrid = rid;
	}
}
