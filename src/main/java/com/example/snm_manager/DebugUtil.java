/*
 * Thin wrappers over android.util.Log that log only while DEBUG is true, plus a helper that shows
 * a long toast.
 */
package com.example.snm_manager;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class DebugUtil {
		/**
		 * A compile-time constant set to true, so every wrapper currently logs; setting it to
		 * false silences all of them but not toast.
		 */
		public static final boolean DEBUG = true;

	    public static void toast(Context context, String msg) {
	        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	    }

	    public static void v(String tag, String msg) {
	        if (DEBUG) {
	            Log.v(tag, msg);
	        }
	    }

	    public static void d(String tag, String msg) {
	        if (DEBUG) {
	            Log.d(tag, msg);
	        }
	    }

	    public static void i(String tag, String msg) {
	        if (DEBUG) {
	            Log.i(tag, msg);
	        }
	    }

	    public static void w(String tag, String msg) {
	        if (DEBUG) {
	            Log.w(tag, msg);
	        }
	    }

	    public static void e(String tag, String msg) {
	        if (DEBUG) {
	            Log.e(tag, msg);
	        }
	    }
}
