// Stand-in for the platform's servers, written for this project: a small HTTP server on this
// machine that decodes each wup call (a UniPacket) with the project's protocol beans and answers it
// from StandInData (StandInFunctions holds the answers). Sign-in (QR) is a plain stand-in: a QR
// ticket is confirmed only by confirmQrLogin(). It takes origin-form requests ("POST /") and
// proxy-form ones ("POST http://host.example/"), so the JVM's http.proxyHost/http.proxyPort or
// hosts setting can send the app's own server addresses here.
package com.dallevex.standin.server;

import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public class StandInServer {
    public static final String RSP_KEY = "tRsp";
    public static final String REQ_KEY = "tReq";
    public static final String CODE_KEY = "";

    private final StandInFunctions mFunctions;
    private final Map<String, String> mQrTickets = new LinkedHashMap<>();
    private HttpServer mServer;
    private ExecutorService mExecutor;

    public StandInServer(StandInData data) {
        mFunctions = new StandInFunctions(data);
    }

    public StandInFunctions functions() {
        return mFunctions;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mExecutor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mExecutor.shutdownNow();
            mServer = null;
        }
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** The address to give the app's own settings, e.g. http://127.0.0.1:port */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** A new QR sign-in ticket, waiting until confirmQrLogin is called. */
    public synchronized String newQrTicket() {
        String ticket = "qr-" + (mQrTickets.size() + 1) + "-" + System.nanoTime();
        mQrTickets.put(ticket, "waiting");
        return ticket;
    }

    /** Confirms the ticket as if the phone scanned it (null confirms the latest); false when unknown. */
    public synchronized boolean confirmQrLogin(String ticket) {
        if (ticket == null) {
            for (String t : mQrTickets.keySet()) {
                ticket = t;
            }
        }
        if (ticket == null || !mQrTickets.containsKey(ticket)) {
            return false;
        }
        mQrTickets.put(ticket, "confirmed");
        return true;
    }

    /** "waiting", "confirmed" or "unknown". */
    public synchronized String qrLoginStatus(String ticket) {
        String status = mQrTickets.get(ticket);
        return status == null ? "unknown" : status;
    }

    /** Decodes one wup packet and encodes its answer. */
    public byte[] answer(byte[] body) {
        UniPacket request = new UniPacket();
        request.decode(body);
        UniPacket response = new UniPacket(true);
        response.setServantName(request.getServantName());
        response.setFuncName(request.getFuncName());
        response.setRequestId(request.getRequestId());
        int code = 0;
        JceStruct rsp;
        try {
            rsp = mFunctions.call(request.getServantName(), request.getFuncName(), request);
        } catch (StandInFunctions.CallError e) {
            code = e.code;
            rsp = e.rsp;
        }
        response.put(CODE_KEY, code);
        if (rsp != null) {
            response.put(RSP_KEY, rsp);
        }
        return response.encode();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/standin/qrlogin")) {
                String query = exchange.getRequestURI().getQuery();
                String ticket = query != null && query.startsWith("ticket=") ? query.substring(7) : null;
                String json = path.endsWith("/new")
                        ? "{\"ticket\":\"" + newQrTicket() + "\"}"
                        : qrJson(ticket);
                reply(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 404, "text/plain", "no such page on the stand-in server".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body)));
            }
            byte[] out;
            try {
                out = answer(body);
            } catch (RuntimeException e) {
                reply(exchange, 400, "text/plain", ("not a wup packet: " + e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            reply(exchange, 200, "application/multipart-formdata", out);
        } finally {
            exchange.close();
        }
    }

    private String qrJson(String ticket) {
        String status = qrLoginStatus(ticket);
        if (!"confirmed".equals(status)) {
            return "{\"status\":\"" + status + "\"}";
        }
        StandInData.User user = mFunctions.data().user;
        return "{\"status\":\"confirmed\",\"uid\":" + user.uid + ",\"nick\":\"" + user.nick + "\"}";
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Runs the stand-in on its own: args [port [data file]]; port 0 (default) picks a free one.
     * Prints the port; "confirm" on standard input confirms the latest QR sign-in.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 0);
        File file = args.length > 1 ? new File(args[1]) : null;
        StandInServer server = new StandInServer(StandInData.load(file));
        System.out.println("stand-in server on " + "http://127.0.0.1:" + server.start(port));
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().equals("confirm")) {
                System.out.println(server.confirmQrLogin(null) ? "QR sign-in confirmed" : "no QR sign-in waiting");
            }
        }
        Thread.currentThread().join();
    }
}
