/*
 * Decides whether hardware video decoding is allowed on this device and whether its switch is on,
 * from device lists, remote parameters and stored preferences. init stores the context, loads the
 * stored support status, then fixes the switch state once, so it must run before the other methods
 * that read mContext. The support status is worked out by getSupportStatusByOMXConfigReal, cached
 * in sSupportStatus and persisted through Config, and isAgentOMXSupport or isSDKOMXSupport then
 * gates isSwitchOn. Saving a user's choice and applying a fetched config both run as tasks on one
 * lazily created background handler thread.
 */
package com.dallevex.sdk.live.video.deprecate;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.sdk.live.utils.DeviceUtils;
import com.dallevex.sdk.live.utils.FP;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.sdk.live.utils.OMXRemoteConfig;
import com.dallevex.sdk.live.utils.StringUtils;
import com.dallevex.mtp.utils.VersionUtil;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.H264DecRender;
import com.dallevex.sdk.live.video.harddecode.OMXDecoderRank;
import com.dallevex.sdk.live.video.harddecode.VideoDecoderCenter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OMXConfig
{
	/**
	 * One device entry read from the JSON lists; model and manufacturer are compared
	 * case-insensitively with Build.MODEL and Build.MANUFACTURER.
	 */
	public class OMXConfigInfo
	{
		/**
		 * Values of the JSON "supported" field, mapped in getSupportStatusByOMXConfigReal to the
		 * SUPPORT_STATUS_* values; any other number is skipped there.
		 */
		public static final int SUPPORT_BLACK = 0;
		public static final int SUPPORT_WHITE = 1;
		public static final int SUPPORT_GRAY = 2;

		public String model;
		public String manufacturer;
		public int supported;

		/**
		 * Starts both strings empty so an entry lacking either key fails valid().
		 */
		public OMXConfigInfo()
		{
			model = "";
			manufacturer = "";
		}

		/**
		 * Only entries with a non-empty model and manufacturer pass parseOMXConfig's filter.
		 */
		public boolean valid()
		{
			return !StringUtils.isNullOrEmpty(model) && !StringUtils.isNullOrEmpty(manufacturer);
		}
	}

	/**
	 * In-memory switch state; set by initSwitchState or switchOMX and returned by isSwitchOn only
	 * while the device is supported.
	 */
	public static boolean sSwitchOn = false;
	public static boolean mSurportOMXSwitch = true; // default switch open
	public static boolean mSurportOMXThisTime = true; // default switch open
	public static Context mContext = null;

	/**
	 * These numbers are persisted under CONFIG_OMX_SUPPORT, so renumbering them would misread
	 * values already stored on devices.
	 */
	public static final int SUPPORT_STATUS_DEFAULT = 0;
	public static final int SUPPORT_STATUS_IN_WHITE_LIST = 1;
	public static final int SUPPORT_STATUS_IN_BLACK_LIST = 2;
	public static final int SUPPORT_STATUS_UNCHECK = 3;
	public static final int SUPPORT_STATUS_IN_GRAY_LIST = 4;

	/**
	 * Milliseconds, as postDelayed takes them: 60 000 ms is one minute before a switch change is
	 * written to storage.
	 */
	public static final int CONFIG_SAVE_DELAY = 60 * 1000;

	public static final String CONFIG_NAME = "omx_config";
	public static final String CONFIG_OMX_SUPPORT = "omx_support";
	public static final String CONFIG_OMX_SWITCH = "omx_switch";
	public static final String CONFIG_OMX_HAD_SWITCHED = "omx_had_switched";
    public static final String CONFIG_OMX_HAD_SWITCHED_NEW = "omx_had_switched_new";


	/**
	 * UNCHECK means the status has not been computed; getSupportStatusByOMXConfig recomputes only
	 * in that case.
	 */
	public static int sSupportStatus = SUPPORT_STATUS_UNCHECK;

	public static final String TAG = "OMXConfig";

	public static final String URL = "";
	/**
	 * Created once by initHandler; shared by switchOMX and fetchRemoteConfig, so their tasks run
	 * one at a time in post order.
	 */
	public static Handler mHandler;
	public static HandlerThread mHandleThread;

	/**
	 * Starts false while sCanUseOffScreenDecoder starts true, so the off-screen path is off until
	 * setUseOffScreenDecoder(true) is called.
	 */
	public static boolean sUseOffScreenDecoder; // use offscreen decoder
	public static boolean sCanUseOffScreenDecoder = true; // use offscreen decoder

	public static void setUseOffScreenDecoder(boolean on)
	{
		sUseOffScreenDecoder = on;
	}

	public static boolean useOffScreenDecoder()
	{
		return sUseOffScreenDecoder;
	}
	public static void setCanUseOffScreenDecoder(boolean on)
	{
		sCanUseOffScreenDecoder  = on;
	}
	
	/**
	 * Needs the flag and API 17 or above; the same API floor gates isAgentOMXSupport.
	 */
	public static boolean surpportOffScreenDecoder()
	{
	   return  sUseOffScreenDecoder  &&  Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	/**
	 * True only when both the permission flag and the request flag are set.
	 */
	public static boolean doUseOffScreenDecoder()
	{
	   return sCanUseOffScreenDecoder &&  useOffScreenDecoder();
	}

	/**
	 * Sets the context before anything else because every Config and OMXRemoteConfig call here
	 * reads mContext.
	 */
	public static void init(Context context)
	{
		YCLog.info(TAG, "OMX config init start");
		mContext = context;
		VideoDecoderCenter.useNewDecoder(true);
		// Loads the persisted status first so initSwitchState's gray-list check and
		// getSupportStatusByOMXConfig see it; if nothing is stored, UNCHECK stays and forces a
		// fresh computation.
		sSupportStatus = Config.getInstance(mContext).getInt(CONFIG_OMX_SUPPORT, sSupportStatus);
		// Must precede isSwitchOn below, which returns sSwitchOn as initSwitchState left it.
		initSwitchState();
		boolean agentOMXSupport = isAgentOMXSupport();
		boolean switchOn = isSwitchOn();
		YCLog.info(TAG, "agent omx support: %b, (%s, %s), SwitchOn:%b", agentOMXSupport,
				Build.MODEL, Build.MANUFACTURER, switchOn);
		if (!agentOMXSupport)
		{
			YCLog.info(TAG, "agent omx not supported");
			return;
		}

		YCLog.info(TAG, "OMX config init end");
	}

	/**
	 * Cleared by the first initSwitchState call and never set again, so later calls return at
	 * once.
	 */
	public static boolean sFlagInit = true;

	// Decides the initial switch state once per process
	public static void initSwitchState()
	{
		YCLog.info(TAG, "OMX config init switch state");
		if (!sFlagInit)
		{
			return;
		}
		sFlagInit = false;

		// A stored user choice takes priority over both the gray list and the rollout rate.
		if (isUserHadChoice())
		{
			sSwitchOn = Config.getInstance(mContext).getBoolean(CONFIG_OMX_SWITCH, true);
			YCLog.info(TAG, "use user choice: %b", sSwitchOn);
			reportState(sSwitchOn ? STATE_CHOOSE_ON : STATE_CHOOSE_OFF);
		}
		else if (sSupportStatus == SUPPORT_STATUS_IN_GRAY_LIST)
		{
			// Gray-listed devices start with the switch off unless the user chose otherwise.
			sSwitchOn = false;
			YCLog.info(TAG, "default close cause in gray list");
			reportState(STATE_DEFAULT_OFF);
		}
		else
		{
			// Percentage of devices switched on by default; the default of 100 covers every bucket
			// 0..99.
			int defaultOpenRate = OMXRemoteConfig.getInstance(mContext).getInt(
					"params/omxDefaultOpenRate2", 100);
			// Maps the IMEI hash into 0..99 even when hashCode is negative: -37 % 100 is -37, plus
			// 100 gives 63, mod 100 gives 63; a hash of 1234 gives 34.
			int myHash = ((DeviceUtils.getImei(mContext).hashCode() % 100) + 100) % 100;
			boolean lastCrashed = OMXCrashDetect.isPreCrashed();
			YCLog.info(TAG, "isPreCrashed: %b, myHash: %d, openRate: %d", lastCrashed, myHash,
					defaultOpenRate);

			// Example: with rate 30, bucket 63 keeps sSwitchOn unchanged (false by default) while
			// bucket 12 is turned on unless the previous run crashed.
			if (myHash < defaultOpenRate)
			{
				if (lastCrashed)
				{
					sSwitchOn = false;
				}
				else
				{
					sSwitchOn = true;
					YCLog.info(TAG, "open omx for test");
				}
			}

			// A bucket outside the rate reports default_off, not pre_crashed_off, even after a
			// crash.
			reportState(sSwitchOn ? STATE_DEFAULT_ON
					: (lastCrashed ? STATE_PRE_CRASHED_OFF : STATE_DEFAULT_OFF));
		}
	}

	public static final String EVENT_OMX_STATE = "omx_state";
	public static final String STATE_NOT_SUPPORT = "not_support", STATE_DEFAULT_OFF = "default_off",
			STATE_DEFAULT_ON = "default_on", STATE_CHOOSE_OFF = "choose_off",
			STATE_CHOOSE_ON = "choose_on", STATE_PRE_CRASHED_OFF = "pre_crashed_off";

	/**
	 * Writes today's date as yyyyMMdd under "omx_report" only when it differs from the stored one,
	 * so repeated calls in a day cause at most one write.
	 */
	public static void reportState(String state)
	{
		String currDay = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		String reportTime = Config.getInstance(mContext).getString("omx_report", "");
		if (!currDay.equals(reportTime))
		{
			Config.getInstance(mContext).setString("omx_report", currDay);
		}
	}

	/**
	 * Below API 17 the result is always false; on 17 and above only a black-list status (given or
	 * derived) refuses the agent path, so white, gray and default-with-decoder all pass.
	 */
	public static boolean isAgentOMXSupport()
	{
		boolean bRet = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			int nSupportStatus = getSupportStatusByOMXConfig();

			// Without a ranked decoder the default status is treated as the black-list status, so
			// the agent path is refused.
			if (nSupportStatus == SUPPORT_STATUS_DEFAULT && OMXDecoderRank.instance().getBestDecoder() == null)
			{
				YCLog.info(TAG, "not valid decoder.");
				nSupportStatus = SUPPORT_STATUS_IN_BLACK_LIST;
			}

			// The status lookup may compute and persist sSupportStatus as a side effect.
			bRet = nSupportStatus != SUPPORT_STATUS_IN_BLACK_LIST;
		}

		if (!bRet)
		{
			reportState(STATE_NOT_SUPPORT);
		}

		return bRet;
	}

	/**
	 * Asks H264DecRender whether its decoder is available; when it is not, refreshes the codec
	 * choice while ignoring the codec white list and logs the device details, but still returns
	 * false for this call.
	 */
	public static boolean isSDKOMXSupport()
	{
		boolean isSDKOMXSupport = H264DecRender.IsAvailable();
		YCLog.info(TAG, "is SDK OMX support:%b", isSDKOMXSupport);
		if (!isSDKOMXSupport)
		{
			H264DecRender.upDateCodecIgnoreCodecWhiteList();
			YCLog.info(TAG, "update sdk codename:%s. model:%s, manufacture:%s , version:%s , os:%s",
					H264DecRender.getCodecName(), Build.MODEL, Build.MANUFACTURER,
					Build.VERSION.RELEASE, System.getProperty("ro.build.version.release"));
		}
		return isSDKOMXSupport;
	}

	/**
	 * Picks the check matching the decoder path in use, per OMXAgent.isUserOurOMX.
	 */
	public static boolean isSupport()
	{
		if (OMXAgent.getInstance().isUserOurOMX())
		{
			return isAgentOMXSupport();
		}
		else
		{
			return isSDKOMXSupport();
		}
	}

	/**
	 * Synchronized with switchOMX so a read never interleaves with a state change; an unsupported
	 * device reports off whatever sSwitchOn holds.
	 */
	public static synchronized boolean isSwitchOn()
	{
		boolean bOn = false;
		if (!isSupport())
		{
			YCLog.info(TAG, "not support OMX. isUserOurOMX:%b", OMXAgent.getInstance().isUserOurOMX());
		}
		else
		{
			bOn= sSwitchOn;
		}

		YCLog.info(TAG, "isSwitchOn:%b", bOn);
		return bOn;
	}

	/**
	 * Changes the in-memory state at once but writes storage a minute later on the handler thread,
	 * and only for user-made changes.
	 */
	public static synchronized void switchOMX(final boolean on, final boolean byUser)
	{
		YCLog.info(TAG, "switch omx: %b, %b", on, byUser);
		sSwitchOn = on;
		try
		{
			initHandler();
			mHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					YCLog.info(TAG, "save omx config: %b", on);
					// Writing CONFIG_OMX_HAD_SWITCHED_NEW makes isUserHadChoice return true on
					// later launches, so the stored value then wins over the rollout.
					if (byUser)
					{
						Config.getInstance(mContext).setBoolean(CONFIG_OMX_SWITCH, on);
						Config.getInstance(mContext).setBoolean(CONFIG_OMX_HAD_SWITCHED_NEW, true);
					}
				}
			}, CONFIG_SAVE_DELAY);
		}
		catch (Exception e)
		{
			/* ignore */
		}
	}

	/**
	 * Built-in device list; every entry here carries supported 0, the black-list value, and it is
	 * scanned after the stored list so stored entries take precedence.
	 */
	public static final String omx_config_str =
			"[\n" +
					"    {\n" +
					"        \"model\": \"Lenovo A820t\",\n" +
					"        \"manufacturer\": \"LENOVO\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"Lenovo A656\",\n" +
					"        \"manufacturer\": \"LENOVO\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"GT-I8552\",\n" +
					"        \"manufacturer\": \"samsung\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"GT-S7898I\",\n" +
					"        \"manufacturer\": \"samsung\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"ThL W7\",\n" +
					"        \"manufacturer\": \"ThL\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"GN705W\",\n" +
					"        \"manufacturer\": \"GiONEE\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"HUAWEI Y300C\",\n" +
					"        \"manufacturer\": \"HUAWEI\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"LNV-Lenovo A630e\",\n" +
					"        \"manufacturer\": \"LENOVO\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"Coolpad8295M\",\n" +
					"        \"manufacturer\": \"YuLong\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"_comment\": \"added by crash report\",\n" +
					"        \"model\": \"MI 1S\",\n" +
					"        \"manufacturer\": \"Xiaomi\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"SCH-I739\",\n" +
					"        \"manufacturer\": \"samsung\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"GT-I8262D\",\n" +
					"        \"manufacturer\": \"samsung\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"SCH-I829\",\n" +
					"        \"manufacturer\": \"samsung\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"Coolpad 5891\",\n" +
					"        \"manufacturer\": \"YuLong\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"Coolpad 5891Q\",\n" +
					"        \"manufacturer\": \"YuLong\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"Coolpad 5951\",\n" +
					"        \"manufacturer\": \"YuLong\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"Coolpad 5950\",\n" +
					"        \"manufacturer\": \"YuLong\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"A388t\",\n" +
					"        \"manufacturer\": \"LENOVO\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"A398t+\",\n" +
					"        \"manufacturer\": \"LENOVO\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"C8815\",\n" +
					"        \"manufacturer\": \"HUAWEI\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"V972 Core4\",\n" +
					"        \"manufacturer\": \"unknown\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"S1\",\n" +
					"        \"manufacturer\": \"unknown\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"7s\",\n" +
					"        \"manufacturer\": \"IPHONG\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"Readboy_G50\",\n" +
					"        \"manufacturer\": \"unknown\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"Coolpad 5879\",\n" +
					"        \"manufacturer\": \"YuLong\",\n" +
					"        \"supported\": 0\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"Coolpad 5872\",\n" +
					"        \"manufacturer\": \"YuLong\",\n" +
					"        \"supported\": 0,\n" +
					"        \"_comment\": \"end added by crash report\"\n" +
					"    },\n" +
					"    {\n" +
					"        \"model\": \"SONY\",\n" +
					"        \"manufacturer\": \"unknown\",\n" +
					"        \"supported\": 0\n" +
					"    }\n" +
					"]";


	/**
	 * Returns the cached status, computing and persisting it only while it is UNCHECK; since the
	 * real lookup never returns UNCHECK, one computation fixes it until fetchRemoteConfig
	 * recomputes it.
	 */
	public static int getSupportStatusByOMXConfig()
	{
		if (SUPPORT_STATUS_UNCHECK == sSupportStatus)
		{
			int nSupportStatus = getSupportStatusByOMXConfigReal();
			if (nSupportStatus != sSupportStatus)
			{
				sSupportStatus = nSupportStatus;
				Config.getInstance(mContext).setInt(CONFIG_OMX_SUPPORT, sSupportStatus);
			}
		}

		return sSupportStatus;
	}

	/**
	 * Walks the checks in order and returns at the first that decides: app-version block on
	 * Android 4.4, then the stored list and the built-in list, then a manufacturer white list,
	 * else DEFAULT.
	 */
	public static int getSupportStatusByOMXConfigReal()
	{
		// Only a black result is final here; DEFAULT lets the device-list checks continue.
		int nSupportStatus = getSupportStatusByAppVersionForKITKat();
		if (SUPPORT_STATUS_IN_BLACK_LIST == nSupportStatus)
		{
			return nSupportStatus;
		}

		String strOMXConfig = Config.getInstance(mContext)
				.getString(CONFIG_NAME, URL);

		// A missing or unparsable stored list gives an empty list, leaving the built-in list
		// alone.
		List<OMXConfigInfo> allInfo = parseOMXConfig(strOMXConfig);
		allInfo = FP.concat(allInfo, parseOMXConfig(omx_config_str));

		for (OMXConfigInfo omxConfig : allInfo)
		{
			if (omxConfig.model == null) continue;
			if (omxConfig.manufacturer == null) continue;
			// Both fields must match ignoring case; an entry whose supported value is not 0, 1 or
			// 2 does not stop the loop, so a later entry may still decide.
			if (omxConfig.model.compareToIgnoreCase(Build.MODEL) == 0
					&& omxConfig.manufacturer.compareToIgnoreCase(Build.MANUFACTURER) == 0)
			{
				if (omxConfig.supported == OMXConfigInfo.SUPPORT_WHITE)
				{
					return SUPPORT_STATUS_IN_WHITE_LIST;
				}
				else if (omxConfig.supported == OMXConfigInfo.SUPPORT_BLACK)
				{
					return SUPPORT_STATUS_IN_BLACK_LIST;
				}
                else if (omxConfig.supported == OMXConfigInfo.SUPPORT_GRAY)
                {
                    return SUPPORT_STATUS_IN_GRAY_LIST;
                }
			}
		}

		// Devices from these four manufacturers are white-listed only when no list entry matched
		// first.
		String[] manufactures = new String[] { "xiaomi", "oppo", "bbk", "meizu" };
		for (String manufacture : manufactures)
		{
			if (Build.MANUFACTURER.equalsIgnoreCase(manufacture))
			{
				return SUPPORT_STATUS_IN_WHITE_LIST;
			}
		}

		// DEFAULT still passes isAgentOMXSupport when OMXDecoderRank finds a best decoder.
		return SUPPORT_STATUS_DEFAULT;
	}

	/**
	 * Blocks hardware decoding on API 19 and 20 when the app's version name appears in a remote
	 * comma-separated list.
	 */
	public static int getSupportStatusByAppVersionForKITKat()
	{
		int nSDKVersion = Build.VERSION.SDK_INT;
		if (nSDKVersion == Build.VERSION_CODES.KITKAT || nSDKVersion == Build.VERSION_CODES.KITKAT_WATCH)
		{
			try
			{
				String strConfig = OMXRemoteConfig.getInstance(mContext).getString(
						"switch/closeOMXOn4.4ByAppVersion", "");
				String curAppVersion = VersionUtil.getLocalName(mContext);

				if (!StringUtils.isNullOrEmpty(strConfig))
				{
					// Tokens are not trimmed: with "1.2, 1.3" the second token is " 1.3" and will
					// not match version "1.3".
					String[] closeOMXVersions = strConfig.split(",");
					for (int i = 0; i < closeOMXVersions.length; i++)
					{
						if (curAppVersion.equalsIgnoreCase(closeOMXVersions[i]))
						{
							YCLog.info(TAG, "not support for KITKAT %s", curAppVersion);
							return SUPPORT_STATUS_IN_BLACK_LIST;
						}
					}
				}

				YCLog.info(TAG, "support for KITKAT");
			}
			catch (Exception e)
			{
				// Any failure, such as a missing version name, is logged and falls through to
				// DEFAULT, leaving decoding allowed.
				YCLog.info(TAG, "OMXConfig parse closeOMXByAppVersion error " + e.getMessage());
			}
		}

		YCLog.info(TAG, "support for app version");
		return SUPPORT_STATUS_DEFAULT;
	}

	/**
	 * Decides whether a stored switch value counts as the user's choice; the new flag settles it
	 * outright, while values under the older key are partly discounted.
	 */
	public static synchronized boolean isUserHadChoice()
	{
        if (Config.getInstance(mContext).getBoolean(CONFIG_OMX_HAD_SWITCHED_NEW, false))
        {
            return true;
        }

        boolean hadSwitched = Config.getInstance(mContext).getBoolean(CONFIG_OMX_HAD_SWITCHED, false);
        boolean defaultValueFalse = Config.getInstance(mContext).getBoolean(CONFIG_OMX_SWITCH, false);
        boolean defaultValueTrue = Config.getInstance(mContext).getBoolean(CONFIG_OMX_SWITCH, true);

        // The switch value is stored when both lookups ignore their defaults
        if (defaultValueFalse || !defaultValueTrue)
        {
            hadSwitched = true;
        }

        if (hadSwitched)
        {
            // A stored on value always counts as a choice.
            if (Config.getInstance(mContext).getBoolean(CONFIG_OMX_SWITCH, false))
            {
                return true;
            }
            else
            {
                // A stored off value counts only when the device's bucket is at or above this
                // rate; with the default 100 no bucket 0..99 qualifies, so old off choices are
                // ignored and the rollout decides.
                int ignoreChoiceRate = OMXRemoteConfig.getInstance(mContext).getInt(
                        "params/omxIgnoreOldVersionChoiceRate", 100);
                int myHash = ((DeviceUtils.getImei(mContext).hashCode() % 100) + 100) % 100;

                YCLog.info(TAG, "ignore old version choice. hash: %d, rate: %d", myHash, ignoreChoiceRate);
                if (myHash >= ignoreChoiceRate)
                {
                    return true;
                }
            }
        }

        return false;
	}

	/**
	 * The debug flag only changes the logged address; the posted task stores URL's content as the
	 * config when non-empty and recomputes the status.
	 */
	public static void fetchRemoteConfig(boolean isDebug)
	{
		String url = URL;
		if (isDebug)
		{
			url += "_d";
		}

		YCLog.info(TAG, "OMX config fetch remote url = " + url);

		try
		{
			initHandler();
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						String content = URL;
						if (!StringUtils.isNullOrEmpty(content))
						{
							YCLog.info(TAG, "fetch remote config success");
							Config.getInstance(mContext).setString(CONFIG_NAME, content);

							// Bypasses the cache so the new config replaces any earlier status,
							// which is persisted only when it changed.
							int nSupportStatus = getSupportStatusByOMXConfigReal();
							if (nSupportStatus != sSupportStatus)
							{
								sSupportStatus = nSupportStatus;
								Config.getInstance(mContext).setInt(CONFIG_OMX_SUPPORT, sSupportStatus);
							}
						}
					} catch (Exception e)
					{}
				}
			});
		} catch (Exception e)
		{}
	}

	/**
	 * Lazily starts the background thread and binds mHandler to its looper; later calls reuse
	 * them.
	 */
	public static void initHandler()
	{
		if (mHandler == null)
		{
			mHandleThread = new KHThread(TAG);
			mHandleThread.start();
			mHandler = new Handler(mHandleThread.getLooper());
		}
	}

	/**
	 * Reads the response body line by line and joins the lines without their line breaks.
	 */
	public static String httpGet(String strURL) throws Exception
	{
		URL url = new URL(strURL);
		HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();

		urlConnection.connect();

		BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection
				.getInputStream()));
		StringBuilder builder = new StringBuilder();
		for (String line; (line = reader.readLine()) != null;)
		{
			builder.append(line);
		}
		reader.close();
		urlConnection.disconnect();
		return builder.toString();
	}

	/**
	 * Parses a JSON array of entries and keeps only those passing valid(); a null parse result
	 * yields an empty mutable list, so callers never get null.
	 */
	public static List<OMXConfigInfo> parseOMXConfig(String strJsonArray)
	{
		OMXConfigInfo[] info = JsonUtils.parseJson(strJsonArray, OMXConfigInfo[].class);
		if (info != null)
		{
			List<OMXConfigInfo> listInfo = FP.toList(info);

			return FP.filter(new FP.Pred<OMXConfigInfo>() {
				@Override
				public boolean pred(OMXConfigInfo p) {
					return p.valid();
				}
			}, listInfo);
		}
		else
		{
			return new ArrayList<OMXConfigInfo>();
		}
	}
}
