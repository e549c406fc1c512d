/*
 * Exercises wup calls made through NS against a local JDK HttpServer. The server decodes each
 * request as a UniPacket, reads the LogReq under "tRep", and answers with the same servant and
 * function names. Its reply holds a return code under the empty key (5 when the cause is "fail",
 * else 0) and a TrackRsp under "tRsp" whose message is "servant/func reqUrl". setUp installs a
 * WupProtocol over MtpMarsTransporter whose URL getter always points at this server. The tests
 * cover a typed response, a server error code, and long-link commands.
 */
package com.dallevex.mtp.hyns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.hyns.api.Request;
import com.dallevex.mtp.hyns.hysignal.HalConfigWrapper;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.duowan.AdTrackServer.LogReq;
import com.duowan.AdTrackServer.TrackRsp;
import com.duowan.AdTrackServer.api.AdTrackService;
import com.duowan.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A wup call through NS to a local endpoint: the typed answer, and a server error code. */
public class NSWupCallTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            UniPacket req = new UniPacket();
            req.decode(exchange.getRequestBody().readAllBytes());
            LogReq logReq = req.getByClass("tRep", new LogReq());
            UniPacket rsp = new UniPacket(true);
            rsp.setServantName(req.getServantName());
            rsp.setFuncName(req.getFuncName());
            // The empty key holds the return code: 5 when the request's cause is "fail", otherwise
            // 0.
            rsp.put("", "fail".equals(logReq.cause) ? 5 : 0);
            // For servant adui, function log and reqUrl u1 the message is "adui/log u1".
            rsp.put("tRsp", new TrackRsp(0, req.getServantName() + "/" + req.getFuncName() + " " + logReq.reqUrl));
            byte[] body = rsp.encode();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        WupProtocol protocol = new WupProtocol();
        protocol.setTransporter(new MtpMarsTransporter());
        NS.initProtocol(WupProtocol.class, protocol);
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        // Every servant and function goes to the same local URL.
        NS.getProtocolImpl(WupProtocol.class).setUrlGetter((servant, func) -> url);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The future completes with the response data on success or with the NSException on error.
     * Each test casts to what it expects, so the wrong path fails with a ClassCastException.
     */
    private CompletableFuture<Object> log(String cause) {
        LogReq req = new LogReq();
        req.reqUrl = "u1";
        req.cause = cause;
        CompletableFuture<Object> result = new CompletableFuture<>();
        NS.get(AdTrackService.class).log(req).enqueue(new NSCallback<TrackRsp>() {
            @Override
            public void onResponse(NSResponse<TrackRsp> response) {
                result.complete(response.getData());
            }

            @Override
            public void onError(NSException e) {
                result.complete(e);
            }
        });
        return result;
    }

    @Test
    public void callReadsTypedResponse() throws Exception {
        // The message shows that AdTrackService.log went out as servant adui, function log,
        // carrying reqUrl u1.
        TrackRsp rsp = (TrackRsp) log("").get(10, TimeUnit.SECONDS);
        assertEquals("adui/log u1", rsp.message);
    }

    @Test
    public void longLinkSendsOnlyWupCommandsOverHttp() throws Exception {
        // The transporter is built from this config, whose short-link host is the local server,
        // and the commands below reach that server through it.
        HalConfigWrapper config = new HalConfigWrapper.Builder(null)
                .setShortLinkHost("http://127.0.0.1:" + server.getAddress().getPort()).build();
        new MtpMarsTransporter(config);
        UniPacket packet = new UniPacket(true);
        packet.setServantName("adui");
        packet.setFuncName("log");
        packet.put("tRep", new LogReq());
        CompletableFuture<Object> wup = new CompletableFuture<>();
        CompletableFuture<Object> other = new CompletableFuture<>();
        // The asserts expect command id 3 to come back as the server's raw reply bytes, and
        // command id 1 to complete with ERR_TYPE_LINK instead of being answered.
        NS.get(NSLongLinkApi.class).newCall(new Request.Builder().cmdId(3).body(packet.encode()).build())
                .enqueue((data, errType, errCode) -> wup.complete(data));
        NS.get(NSLongLinkApi.class).newCall(new Request.Builder().cmdId(1).body(packet.encode()).build())
                .enqueue((data, errType, errCode) -> other.complete(errType));
        UniPacket rsp = new UniPacket();
        rsp.decode((byte[]) wup.get(10, TimeUnit.SECONDS));
        assertEquals("adui/log ", rsp.getByClass("tRsp", new TrackRsp()).message);
        assertEquals(HySignalClient.ERR_TYPE_LINK, other.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void serverErrorCodeReachesOnError() throws Exception {
        NSException e = (NSException) log("fail").get(10, TimeUnit.SECONDS);
        // A nonzero return code arrives at onError as an NSException whose cause is a WupError
        // carrying that code.
        assertTrue(e.getCause() instanceof WupError);
        assertEquals(5, ((WupError) e.getCause()).mCode);
    }
}
