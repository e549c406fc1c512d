/*
 * Runs two embedded HTTP servers for on-device debugging once the app launches. The first is a
 * file server rooted at the filesystem root. The second is a debug server whose routes render
 * pages or pass /api paths on to RequestRouter. onAppLaunched reads both ports from the ext
 * config, registers every route and router handler, starts the debug server and then seeds three
 * BooleanFlagStore flags. onAppTerminate stops both servers and clears the fields. Handlers share
 * no state besides the singletons they call, and each answers with a Response holding plain text
 * or HTML. isNeedStart reports whether the servers are wanted for the current build or config.
 */
package com.duowan.ark.httpd;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.R;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.dallevex.mtp.utils.Reflect;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.mtp.utils.Utils;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.oak.componentkit.service.AbsXService;

import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppLaunchEvent;
import app.core.AppTerminateEvent;
import app.core.BooleanFlagStore;
import app.core.CpuMonitor;
import app.core.RequestRouter;
import app.core.TemplateEngine;

public class HTTPDModule extends AbsXService implements IHTTPDModule {

    /**
     * Config keys read in onAppLaunched; when a key is absent or unreadable the matching DEFAULT_
     * port below is used.
     */
    public static final String KEY_HTTPD_FILE_PORT = "httpd_file_port";
    public static final String KEY_HTTPD_DEBUG_PORT = "httpd_debug_port";

    public static final int DEFAULT_FILE_PORT = 8082;
    public static final int DEFAULT_DEBUG_PORT = 8083;
    public static final String TAG = "HTTPDModule";
    /**
     * Both fields are null until onAppLaunched runs and again after onAppTerminate.
     */
    public NanoHTTPD mWebServer = null;
    public DebugServer mDebugServer = null;

    /**
     * Debuggable, snapshot and local builds always qualify; any other build needs httpd_enable set
     * in the ext config.
     */
    public static boolean isNeedStart() {
        if (ArkValue.debuggable()) {
            return true;
        }

        if (ArkValue.isSnapshot()) {
            return true;
        }

        if (ArkValue.isLocalBuild()) {
            return true;
        }

        return isEnabledByConfig();

    }

    public static boolean isEnabledByConfig() {
        JSONObject cfg = ArkValue.gArkExtConfig.getConfig();
        if (cfg == null)
            return false;
        // getBoolean throws JSONException when the key is missing or not a boolean, which leaves
        // val false; a null config also yields false.
        Boolean val = false;
        try {
            val = cfg.getBoolean("httpd_enable");
        } catch (JSONException e) {
        }
        return val;
    }

    public final NanoHTTPD.Response renderAdmin(DebugServer.DebugRequest r) {
        Utils.dwAssert(r.method == NanoHTTPD.Method.GET);
        Set<String> flags = BooleanFlagStore.getInstance().keySet();
        Object[] flagArray = new Object[flags.size()];
        int pos = 0;
        // Each flag becomes an anonymous object carrying its name and a state of 1 for true or 0
        // for false, in the key set's iteration order.
        for (String flag : flags) {
            Boolean value = BooleanFlagStore.getInstance().getFlag(flag);
            flagArray[pos++] = new Object() {
                String name = flag;
                int state = value ? 1 : 0;
            };
        }
        final List ss = Arrays.asList(flagArray);
        String content = Utils.readRawRes(BaseApp.gContext, R.raw.admin_tpl);

        // The template receives an object whose flags field holds that list.
        final Object m = new Object() {
            List flags = ss;
        };

        String ret = TemplateEngine.getInstance().compile(content).execute(m);
        return new NanoHTTPD.Response(ret);
    }

    public final NanoHTTPD.Response handleCpuStatus(DebugServer.DebugRequest r) {
        // Stays 0 when the suffix matches neither branch.
        Integer percent = 0;
        CpuMonitor.CpuUsage cpuUsage = CpuMonitor.getInstance().getCpuUsage();
        String uri = r.uri;
        // The suffix picks the figure: ".../current" gives processPercent and ".../system" gives
        // systemPercent. The int cast truncates, so 37.9 becomes 37. Any other suffix asserts and
        // answers 0.
        if (uri.endsWith("current")) {
            percent = (int) cpuUsage.processPercent;
        } else if (uri.endsWith("system")) {
            percent = (int) cpuUsage.systemPercent;
        } else {
            Utils.dwAssert(false);
        }


        return new NanoHTTPD.Response(percent.toString());
    }

    public final NanoHTTPD.Response handleGc(DebugServer.DebugRequest debugRequest) {
        // Only requests a collection; the reply "1" is sent whether or not any memory is freed.
        System.gc();
        return new NanoHTTPD.Response("1");
    }

    public final NanoHTTPD.Response handleLog(DebugServer.DebugRequest r) {
        String level = r.params.get("level");
        // Without a level parameter the current level is reported by name instead of being
        // changed; a level outside the six listed reports "wtf?".
        if (StringUtils.isNullOrEmpty(level)) {
            String retLevel = "wtf?";
            switch (KLogMgr.getLogLevel()) {
                case Log.ASSERT:
                    retLevel = "assert";
                    break;
                case Log.INFO:
                    retLevel = "info";
                    break;
                case Log.ERROR:
                    retLevel = "error";
                    break;
                case Log.VERBOSE:
                    retLevel = "verbose";
                    break;
                case Log.DEBUG:
                    retLevel = "debug";
                    break;
                case Log.WARN:
                    retLevel = "warn";
                    break;
            }
            return new NanoHTTPD.Response(retLevel);
        }

        // 0 marks no match, and Android's Log levels are all positive, so it never collides with a
        // real level. For level=w the level becomes Log.WARN and "success" is returned. For
        // level=x the level is left unchanged and "invalid level" is returned.
        int logLevel = 0;
        String ret = "success";
        if (level.equals("v")) {
            logLevel = Log.VERBOSE;
        } else if (level.equals("d")) {
            logLevel = Log.DEBUG;
        } else if (level.equals("i")) {
            logLevel = Log.INFO;
        } else if (level.equals("w")) {
            logLevel = Log.WARN;
        } else if (level.equals("e")) {
            logLevel = Log.ERROR;
        } else if (level.equals("a")) {
            logLevel = Log.ASSERT;
        } else {
            ret = "invalid level";
        }

        if (logLevel != 0) {
            KLogMgr.setLogLevel(logLevel);
        }

        return new NanoHTTPD.Response(ret);
    }

    public final NanoHTTPD.Response handleSwitch(DebugServer.DebugRequest r) {
        String name = r.params.get("name");
        String state = r.params.get("state");
        String ret = "1";
        try {
            // Boolean.parseBoolean never throws: anything except a case-insensitive "true",
            // including a missing state, sets the flag to false. Only a failure inside setFlag
            // reaches the catch, which answers "0".
            Boolean set = Boolean.parseBoolean(state);
            BooleanFlagStore.getInstance().setFlag(name, set);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.dwAssert(false);
            ret = "0";
        }
        return new NanoHTTPD.Response(ret);
    }

    @Subscribe
    public void onAppLaunched(AppLaunchEvent ev) {
        // Ports come from the ext config when present; a present but unreadable value is logged
        // and the default is kept.
        int filePort = DEFAULT_FILE_PORT;
        JSONObject cfg = ArkValue.gArkExtConfig.getConfig();
        if (cfg != null && cfg.has(KEY_HTTPD_FILE_PORT)) {
            try {
                filePort = cfg.getInt(KEY_HTTPD_FILE_PORT);
            } catch (Exception e) {
                KLog.error(TAG, "can not find " + KEY_HTTPD_FILE_PORT + " on ark.config");
            }
        }
        // Serves files from the filesystem root. A failed start is only printed, and setup of the
        // debug server continues regardless.
        mWebServer = new SimpleWebServer(null, filePort, new File("/").getAbsoluteFile(), true);
        try {
            mWebServer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }


        int debugPort = DEFAULT_DEBUG_PORT;
        if (cfg != null && cfg.has(KEY_HTTPD_DEBUG_PORT)) {
            try {
                debugPort = cfg.getInt(KEY_HTTPD_DEBUG_PORT);
            } catch (Exception e) {
                KLog.error(TAG, "can not find " + KEY_HTTPD_DEBUG_PORT + " on ark.config");
            }
        }
        // Routes are added before start; each handler only forwards to a method of this module.
        mDebugServer = new DebugServer(debugPort);

        mDebugServer.addRoute("/", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.DebugRequest r) {
                return renderIndex(r);
            }
        });

        mDebugServer.addRoute("/test", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.DebugRequest r) {
                return renderRequestDump(r);
            }
        });

        mDebugServer.addRoute("/admin", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.DebugRequest r) {
                return renderAdmin(r);
            }
        });

        mDebugServer.addRoute("/sendMessage", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.DebugRequest r) {
                return handleSendMessage(r);
            }
        });

        mDebugServer.addRoute("/suicide", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.DebugRequest r) {
                return handleSuicide(r);
            }
        });

        mDebugServer.addRoute("/dump_stack", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.DebugRequest r) {
                return handleDumpStack(r);
            }
        });


        // These handlers are held by RequestRouter, keyed by method and path pattern, and are
        // reached only through the /api/.+ route added below.
        RequestRouter.getInstance().registerHandler(NanoHTTPD.Method.PUT, "/api/switch", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.DebugRequest r) {
                return handleSwitch(r);
            }
        });

        RequestRouter.getInstance().registerHandler(NanoHTTPD.Method.POST, "/api/method/gc", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.DebugRequest r) {
                return handleGc(r);
            }
        });

        // The \w+ segment lets one pattern serve both the current and system variants, which
        // handleCpuStatus then tells apart.
        RequestRouter.getInstance().registerHandler(NanoHTTPD.Method.POST, "/api/status/cpu/\\w+", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.DebugRequest r) {
                return handleCpuStatus(r);
            }
        });

        RequestRouter.getInstance().registerHandler(NanoHTTPD.Method.GET, "/api/log", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.DebugRequest r) {
                return handleLog(r);
            }
        });

        // Catch-all for /api paths; RequestRouter.dispatch chooses among the handlers registered
        // above by method and pattern.
        mDebugServer.addRoute("/api/.+", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.DebugRequest r) {
                return RequestRouter.getInstance().dispatch(r);
            }
        });
        try {
            // A failed start is only printed; the flags below are still seeded.
            mDebugServer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Seeded after the servers start so the admin page lists these flags as off from launch;
        // every call to onAppLaunched resets them to false.
        BooleanFlagStore.getInstance().setFlag("Pause PubText", false);
        BooleanFlagStore.getInstance().setFlag("Only Error Logs", false);
        BooleanFlagStore.getInstance().setFlag("Stop File Log", false);
    }

    /**
     * The null checks and cleared fields make any call after the first do nothing.
     */
    public void onAppTerminate(AppTerminateEvent e) {
        if (mWebServer != null) {
            mWebServer.stop();
            mWebServer = null;
        }
        if (mDebugServer != null) {
            mDebugServer.stop();
            mDebugServer = null;
        }
    }


    public final NanoHTTPD.Response handleSuicide(DebugServer.DebugRequest debugRequest) {
        // Deliberately crashes the app on the main thread
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                String str = null;
                str.length();
            }
        });
        // Returns an empty body; the crash is raised inside the Runnable, not in this handler.
        return new NanoHTTPD.Response("");
    }

    public final NanoHTTPD.Response handleDumpStack(DebugServer.DebugRequest debugRequest) {

        // Signal 3 (SIGQUIT) makes the runtime dump all thread stacks
        int pid = Process.myPid();
        Process.sendSignal(pid, 3);
        // The reply only names where the runtime writes the dump; the dump itself is not read
        // here.
        return new NanoHTTPD.Response("check /data/anr/traces.txt");

    }

    public final NanoHTTPD.Response renderIndex(DebugServer.DebugRequest debugRequest) {
        // Returns the raw template text unchanged, with no template engine pass, unlike
        // renderAdmin.
        String content = Utils.readRawRes(BaseApp.gContext, R.raw.index_tpl);
        return new NanoHTTPD.Response(content);
    }

    @SuppressWarnings("unchecked")
    public final NanoHTTPD.Response handleSendMessage(DebugServer.DebugRequest debugRequest) {
        String clsName = debugRequest.params.get("class_name");
        String clsBody = debugRequest.params.get("class_body");
        // A missing or non-numeric loop_count or delay leaves the value at 0, and a loop count of
        // 0 stops the page from resubmitting.
        int loopCount = 0;
        int delay = 0;
        try {
            String loopStr = debugRequest.params.get("loop_count");
            loopCount = Integer.parseInt(loopStr);
        } catch (Exception e) {
        }

        try {
            String delayStr = debugRequest.params.get("delay");
            delay = Integer.parseInt(delayStr);
        } catch (Exception e) {

        }
        String ret = null;

        // The form echoes the submitted values, HTML-encoded. While loop_count is not 0, the
        // script waits delay ms, lowers it by one and resubmits. Starting at 3, submissions carry
        // 3, 2, 1 and 0, so the message is sent four times.
        String html = "<html>\n" +
                "<form action=\"\" method=\"POST\">\n" +
                "Message Class Full Name<br/>\n" +
                "<input type=\"text\" name=\"class_name\" style='width:100%' value='" + (clsName == null ? "" : TextUtils.htmlEncode(clsName)) + "'/>\n" +
                "<br/>\n" +
                "Message Body<br/>\n" +
                "<textarea name=\"class_body\" style='width:100%' rows=\"6\">\n" + (clsBody != null ? TextUtils.htmlEncode(clsBody) : "") +
                "</textarea>\n" +
                "<br/>\n" +
                "Loop Count<br/>\n" +
                "<input type=\"number\" id=\"loop_count\" name=\"loop_count\" value=\"" + loopCount + "\"/>\n" +
                "<br/>\n" +
                "Delay<br/>\n" +
                "<input type=\"number\" id=\"delay\" name=\"delay\" value=\"" + delay + "\"/>ms\n" +
                "<br/>\n" +
                "\n" +
                "<br/>\n" +
                "<input type=\"submit\" id=\"submit\" value=\"Submit\">\n" +
                "</form>\n" +
                "<script type=\"text/javascript\">  \n" +
                "function remainTime(){\n" +
                "\tloopCount=document.getElementById('loop_count').value;\n" +
                "\tif(loopCount != 0) {\n" +
                "\t\tdelayTime=document.getElementById('delay').value;\n" +
                "\t\tsetTimeout(\"document.getElementById('loop_count').value=document.getElementById('loop_count').value-1;document.getElementById('submit').click()\",delayTime);   \n" +
                "\t}\n" +
                "}  \n" +
                "remainTime();  \n" +
                "</script>  ";
        // An empty class name skips any sending and leaves ret null, which String.format prints as
        // "null".
        if (!TextUtils.isEmpty(clsName)) {
            try {
                Class cls = Class.forName(clsName);

                // With no body, an instance is built by reflection and its JSON is returned as a
                // template to fill in. With a body, the JSON is parsed into the class and sent
                // through ArkUtils.send.
                if (TextUtils.isEmpty(clsBody)) {
                    Object msg = Reflect.on(cls).createAuto(true).get();
                    ret = "handleDoSendMessage, empty message template = " + JsonUtils.toJson(msg);
                } else {
                    ArkUtils.send(JsonUtils.parseJsonWithThrowable(clsBody, cls));
                    ret = "handleDoSendMessage, succeed, message = <br/>" + TextUtils.htmlEncode(clsBody);
                }

            } catch (Throwable e) {
                // Catching Throwable turns an unknown class, bad JSON or a failing constructor
                // into the encoded stack trace shown under the form.
                e.printStackTrace();
                ret = TextUtils.htmlEncode(Log.getStackTraceString(e));
            }
        }

        // Whatever ret holds is appended after the form and script, so the result shows under the
        // form on every submission.
        html += String.format("<pre>%s</pre>", ret);
        html += "<html>\n";
        return new NanoHTTPD.Response(html);


    }

    public final NanoHTTPD.Response renderRequestDump(DebugServer.DebugRequest debugRequest) {
        // String.valueOf turns a null field into "null" before encoding, so a request missing any
        // part still renders.
        String uri = TextUtils.htmlEncode(String.valueOf(debugRequest.uri));
        String method = TextUtils.htmlEncode(String.valueOf(debugRequest.method));
        String headers = TextUtils.htmlEncode(String.valueOf(debugRequest.headers));
        String parms = TextUtils.htmlEncode(String.valueOf(debugRequest.params));
        String files = TextUtils.htmlEncode(String.valueOf(debugRequest.files));
        return new NanoHTTPD.Response("<html><head><title>Debug Server</title></head><body><h1>" + "Response" + "</h1><p><blockquote><b>URI -</b> " +
                uri + "<br />" + "<b>Method -</b> " + method + "</blockquote></p>" + "<h3>Headers</h3><p><blockquote>" + headers +
                "</blockquote></p>" + "<h3>Parms</h3><p><blockquote>" + parms + "</blockquote></p>" + "<h3>Files</h3><p><blockquote>"
                + files + "</blockquote></p></body></html>");

    }



}
