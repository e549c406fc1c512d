/*
 * Wraps xUtils HTTP requests and a connectivity check. Every send method except getReal issues a
 * POST. post sends class, function and data form fields; the first get sends the query string as a
 * body; the map-taking get rewrites the JSON in its data parameter before posting every pair as a
 * form field. Each returns the xUtils Cancelable and reports through a SimpleHttpCallBack.
 */
package com.example.snm_manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NetWorkUtils{
	//post
	public static Callback.Cancelable post(String url,String className,String function,JSONObject json_data,SimpleHttpCallBack callback) {

		RequestParams params=new RequestParams(url);
		params.addBodyParameter("class", className);
		params.addBodyParameter("function", function);
		params.addBodyParameter("data",json_data.toString());
		Callback.Cancelable cancelable = x.http().post(params, callback);
		return cancelable;


	}
	//把url中?后的参数作为json请求体post出去
	public static Callback.Cancelable get(String url, SimpleHttpCallBack callback){

		// url must contain '?'. The path is cut at the first '?' and the body is taken after the
		// last one, so a?x=1?y=2 posts y=2 to a.
		String html_url=url.substring(0, url.indexOf("?"));
		String content=url.substring(url.lastIndexOf("?")+1);
		RequestParams params = new RequestParams(html_url);
		// The query text, e.g. a=1&b=2, is sent as-is with the JSON content flag set.
		params.setAsJsonContent(true);
		params.setBodyContent(content);
		Callback.Cancelable cancelable = x.http().post(params, callback);

		return cancelable;
	}

	public static Callback.Cancelable getReal(String url, SimpleHttpCallBack callback){//直接拼get请求

		// Sends url unchanged as a real GET.
		RequestParams params = new RequestParams(url);
		Callback.Cancelable cancelable = x.http().get(params, callback);
		return cancelable;
	}
	public static Callback.Cancelable get(String url, Map<String, String> mapData, SimpleHttpCallBack callback){//修改data值
		RequestParams params = new RequestParams(url);
		String data_string = "";
		String html_url = url.substring(0,url.indexOf("?"));
		String content = url.substring(url.lastIndexOf("?")+1);
		String[] list = content.split("&");
		for(int i = 0; i < list.length; i++) {
			// Every pair must contain '='. The data pair is parsed as a JSON object and each map
			// entry is put into it, overwriting same-named keys: data={"a":1} with map b=2 posts
			// data={"a":1,"b":"2"}.
			if("data".equals(list[i].substring(0,list[i].indexOf("=")))) {
				try {
					data_string = list[i].substring(list[i].indexOf("=")+1);
					JSONObject jsonObject = new JSONObject(data_string);
					Set<String> set = mapData.keySet(); // 返回键的集合
					Iterator<String> iter = set.iterator();
					while (iter.hasNext()) {
						Object key = iter.next(); // 获取key
						Object val = mapData.get(key); // 获取Value
						jsonObject.put(key.toString(),val);
					}
					params.addBodyParameter("data", jsonObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				params.addBodyParameter(list[i].substring(0,list[i].indexOf("=")), list[i].substring(list[i].indexOf("=")+1));
			}
		}

		Callback.Cancelable cancelable = x.http().post(params, callback);
		return cancelable;
	}


	/**
	* 检查网络状态
	* @param context
	* @return true表示网络可用
	*/
	public static boolean isNetWorkConnected(Context context) {
	try {
	ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo info = manager.getActiveNetworkInfo();
	// Only an active network in the CONNECTED state counts. A missing or still-connecting network,
	// or any exception, gives false.
	if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
	return true;
	}
	} catch (Exception e) {
	return false;
	}
	return false;
	}

}
