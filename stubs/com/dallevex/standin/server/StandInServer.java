// Stand-in for the platform's servers, written for this project: a small HTTP server on this
// machine that decodes each wup call (a UniPacket) with the project's protocol beans and answers it
// from StandInData (StandInFunctions holds the answers). Sign-in (QR) is a plain stand-in: a QR
// ticket is confirmed only by confirmQrLogin(). Image URLs (GET .png/.jpg) get a plain generated
// picture. The phone sign-in texts a code to the number, which the phone reads (takeSms), and signs in
// with it. It takes origin-form requests ("POST /") and proxy-form ones ("POST http://host.example/"),
// so the JVM's http.proxyHost/http.proxyPort or hosts setting can send the app's own server
// addresses here; https ones come through https.proxyHost/https.proxyPort as CONNECT, answered with
// TLS (StandInTls). Every request but pictures is kept as received (reports()); form uploads are
// taken with 200; /upgrade/... serves the upgrade package; /longlink is the signal long link
// (StandInLongLink).
package com.dallevex.standin.server;

import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public class StandInServer {
    public static final String RSP_KEY = "tRsp";
    public static final String REQ_KEY = "tReq";
    public static final String CODE_KEY = "";

    private final StandInFunctions mFunctions;
    private final StandInLongLink mLongLink;
    private final Map<String, String> mQrTickets = new LinkedHashMap<>();
    /** The code last texted to each number, and the texts sent that the phone has not read yet. */
    private final Map<String, String> mSmsCodes = new HashMap<>();
    private final java.util.List<String> mSms = new java.util.ArrayList<>();
    private final java.util.List<String> mReports = new java.util.ArrayList<>();
    private ServerSocket mSocket;
    private ExecutorService mExecutor;

    public StandInServer(StandInData data) {
        mFunctions = new StandInFunctions(data);
        mLongLink = new StandInLongLink(data);
    }

    public StandInFunctions functions() {
        return mFunctions;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        mSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        final ServerSocket socket = mSocket;
        mExecutor.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    mExecutor.execute(() -> serve(client, null));
                } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                    return;
                }
            }
        });
        return mSocket.getLocalPort();
    }

    public synchronized void stop() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException ignored) {
            }
            mExecutor.shutdownNow();
            mSocket = null;
        }
    }

    public int getPort() {
        return mSocket.getLocalPort();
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

    /** The texts the sign-in service sent since the last look, as the phone receives them. */
    public synchronized java.util.List<String> takeSms() {
        java.util.List<String> sms = new java.util.ArrayList<>(mSms);
        mSms.clear();
        return sms;
    }

    /**
     * The phone sign-in: send texts a code to a mobile number (the data file's test numbers get
     * theirs, others a random one); a sign-in with the code last texted there is the data file's
     * user, as a confirmed QR ticket is, and uses the code up.
     */
    public synchronized String smsLogin(boolean send, String phone, String code) {
        if (send) {
            if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
                return "{\"error\":\"手机号码格式不正确\"}";
            }
            String sent = mFunctions.data().smsTestCodes.getOrDefault(phone, String.format(Locale.ROOT, "%06d", new java.util.Random().nextInt(1000000)));
            mSmsCodes.put(phone, sent);
            mSms.add("to " + phone + ": 验证码 " + sent + "，10分钟内有效");
            return "{\"status\":\"sent\"}";
        }
        if (code == null || !code.equals(mSmsCodes.get(phone))) {
            return "{\"error\":\"验证码错误\"}";
        }
        mSmsCodes.remove(phone);
        return confirmed();
    }

    /** The requests taken so far (pictures aside), each as "METHOD url body", a wup call's body as "wup servant.function". */
    public synchronized java.util.List<String> reports() {
        return new java.util.ArrayList<>(mReports);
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

    /**
     * One HTTP/1.1 exchange per connection: request line (origin or proxy form), headers, body. A
     * CONNECT host:port is answered, then the same exchange runs over TLS as that host (https).
     */
    private void serve(Socket client, String tlsHost) {
        try (Socket c = client) {
            InputStream in = new java.io.BufferedInputStream(c.getInputStream());
            String[] line = readLine(in).split(" ");
            if ("CONNECT".equals(line[0]) && tlsHost == null) {
                while (!readLine(in).isEmpty()) {
                    // the proxy headers
                }
                String host = line[1].substring(0, line[1].lastIndexOf(':'));
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                c.getOutputStream().flush();
                javax.net.ssl.SSLSocket tls = (javax.net.ssl.SSLSocket) StandInTls.context(host).getSocketFactory()
                        .createSocket(c, host, c.getPort(), true);
                tls.setUseClientMode(false);
                serve(tls, host);
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
            }
            byte[] body;
            if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                    out.write(readFully(in, n));
                }
                body = out.toByteArray();
            } else {
                body = readFully(in, Integer.parseInt(headers.getOrDefault("content-length", "0")));
            }
            if ("gzip".equalsIgnoreCase(headers.get("content-encoding"))) {
                body = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body)));
            }
            URI uri = URI.create(line.length > 1 ? line[1] : "/");
            OutputStream os = c.getOutputStream();
            String path = uri.getPath() == null ? "" : uri.getPath();
            String url = (tlsHost != null ? "https://" + tlsHost : uri.getHost() != null ? "http://" + uri.getHost()
                    : "http://" + headers.getOrDefault("host", "")) + uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
            String type = headers.getOrDefault("content-type", "");
            if (path.startsWith("/standin/qrlogin")) {
                String query = uri.getQuery();
                String ticket = query != null && query.startsWith("ticket=") ? query.substring(7) : null;
                String json = path.endsWith("/new") ? "{\"ticket\":\"" + newQrTicket() + "\"}" : qrJson(ticket);
                reply(os, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/standin/sms/")) {
                // The phone sign-in: /standin/sms/send/<number>, /standin/sms/login/<number>/<code>.
                String[] step = path.split("/");
                String json = smsLogin("send".equals(step[3]), step.length > 4 ? step[4] : null, step.length > 5 ? step[5] : null);
                reply(os, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/standin/sign")) {
                // The daily sign-in link of the panel's QR code, opened by the phone.
                mFunctions.signToday();
                reply(os, 200, "text/plain", "signed in for today".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/standin/task/")) {
                // A daily task's claim link (/standin/task/<id>) of the panel's QR code, opened by the phone.
                boolean received = mFunctions.receiveTask(Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
                reply(os, 200, "text/plain", (received ? "task points received" : "task not done or already received").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/longlink")) {
                // The signal long link: held open for the frames pushed on it (GET), or one task on it.
                record(line[0] + " " + url);
                String link = uri.getQuery() == null ? "" : uri.getQuery().replaceFirst("^link=", "");
                if ("GET".equals(line[0])) {
                    mLongLink.open(link, os);
                    return;
                }
                byte[] answer = mLongLink.task(link, Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)), body);
                reply(os, answer == null ? 404 : 200, "application/octet-stream", answer == null ? new byte[0] : answer);
            } else if ("GET".equals(line[0]) && path.matches(".*\\.(png|jpg|jpeg|webp)")) {
                reply(os, 200, "image/png", picture(path));
            } else if ("POST".equals(line[0]) && type.startsWith("application/x-www-form-urlencoded")) {
                record(line[0] + " " + url + " " + new String(body, StandardCharsets.UTF_8).replaceAll("[\\p{Cntrl}\uFFFD]+", " "));
                reply(os, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/upgrade/")) {
                // The upgrade package the upgrade check offers: stand-in bytes named after its path.
                // It comes in ten parts a second apart, as a package takes its time over a home network.
                byte[] pkg = ("stand-in package " + path).getBytes(StandardCharsets.UTF_8);
                reply(os, 200, "application/vnd.android.package-archive", pkg, false);
                for (int part = 0; part < 10 && !"HEAD".equals(line[0]); part++) {
                    Thread.sleep(part == 0 ? 0 : 1000);
                    os.write(pkg, pkg.length * part / 10, pkg.length * (part + 1) / 10 - pkg.length * part / 10);
                    os.flush();
                }
            } else if (!"POST".equals(line[0])) {
                record(line[0] + " " + url);
                reply(os, 404, "text/plain", "no such page on the stand-in server".getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] out;
                try {
                    UniPacket packet = new UniPacket();
                    packet.decode(body);
                    record(line[0] + " " + url + " wup " + packet.getServantName() + "." + packet.getFuncName());
                    out = answer(body);
                } catch (RuntimeException e) {
                    record(line[0] + " " + url + " " + new String(body, StandardCharsets.UTF_8).replaceAll("[\\p{Cntrl}\uFFFD]+", " "));
                    reply(os, 400, "text/plain", ("not a wup packet: " + e).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply(os, 200, "application/multipart-formdata", out);
            }
        } catch (Exception ignored) {
            // the client went away or sent no HTTP
        }
    }

    private synchronized void record(String request) {
        mReports.add(request);
    }

    /** The image stand-in: a plain picture, its colour drawn from the path, for the app's image URLs. */
    private static byte[] picture(String path) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private String qrJson(String ticket) {
        String status = qrLoginStatus(ticket);
        if (!"confirmed".equals(status)) {
            return "{\"status\":\"" + status + "\"}";
        }
        return confirmed();
    }

    /** A sign-in the service confirmed: the data file's user. */
    private String confirmed() {
        StandInData.User user = mFunctions.data().user;
        return "{\"status\":\"confirmed\",\"uid\":" + user.uid + ",\"nick\":\"" + user.nick + "\"}";
    }

    private static void reply(OutputStream os, int status, String type, byte[] body) throws IOException {
        reply(os, status, type, body, true);
    }

    private static void reply(OutputStream os, int status, String type, byte[] body, boolean withBody) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        os.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (withBody) {
            os.write(body);
        }
        os.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        for (int off = 0, n; off < length; off += n) {
            if ((n = in.read(data, off, length - off)) < 0) {
                throw new IOException("body cut short");
            }
        }
        return data;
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
        System.out.println("stand-in server on " + "http://127.0.0.1:" + server.start(port) + ", https certificates trusted by " + StandInTls.trust());
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().equals("confirm")) {
                System.out.println(server.confirmQrLogin(null) ? "QR sign-in confirmed" : "no QR sign-in waiting");
            }
        }
        Thread.currentThread().join();
    }
}
