/*
 * The constructor builds the library server with two overrides and two adapters. Sessions are
 * wrapped in HTTPSession, and each connection's input passes through GenaVerbInputStream.
 * Connection work goes to the current asyncRunner, and temporary files come from
 * DefaultTempFileManager. A subclass implements serve and then calls start; stop ends the library
 * server.
 */
package com.dallevex.cast.http;

import com.dallevex.cast.http.response.Response;
import com.dallevex.cast.http.response.Status;
import com.dallevex.cast.http.tempfiles.DefaultTempFileManager;
import com.dallevex.cast.http.tempfiles.ITempFile;
import com.dallevex.cast.http.tempfiles.ITempFileManager;
import com.dallevex.cast.http.threading.DefaultAsyncRunner;
import com.dallevex.cast.http.threading.IAsyncRunner;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The cast HTTP server. Socket handling, request parsing and response writing are done by
 * org.nanohttpd's NanoHTTPD; this class hands each parsed request to {@link #serve(IHTTPSession)}
 * and runs connections on its {@link IAsyncRunner}.
 */
public abstract class NanoHTTPD {

    /**
     * A public java.util.logging logger, which BaseHttpServer also writes to.
     */
    public static final Logger LOG = Logger.getLogger(NanoHTTPD.class.getName());

    /**
     * Carries the HTTP status a failed request should be answered with, along with the message and
     * an optional cause.
     */
    public static final class ResponseException extends Exception {
        private final Status status;

        public ResponseException(Status status, String message) {
            super(message);
            this.status = status;
        }

        public ResponseException(Status status, String message, Exception e) {
            super(message, e);
            this.status = status;
        }

        public Status getStatus() {
            return this.status;
        }
    }

    /**
     * Closes a Closeable, Socket or ServerSocket and does nothing for null. An IOException is
     * logged rather than thrown, while an object of any other type throws IllegalArgumentException
     * to the caller.
     */
    public static void safeClose(Object closeable) {
        try {
            if (closeable != null) {
                if (closeable instanceof Closeable) {
                    ((Closeable) closeable).close();
                } else if (closeable instanceof Socket) {
                    ((Socket) closeable).close();
                } else if (closeable instanceof ServerSocket) {
                    ((ServerSocket) closeable).close();
                } else {
                    throw new IllegalArgumentException("Unknown object to close");
                }
            }
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "Could not close", e);
        }
    }

    public final int myPort;
    /**
     * Read on every call from the library adapter, so setAsyncRunner changes where later
     * connections run.
     */
    protected IAsyncRunner asyncRunner = new DefaultAsyncRunner();
    /**
     * Maps each library handler to the wrapper given to asyncRunner.exec, so closed() hands the
     * runner that same wrapper. The map is concurrent because exec and closed may be called from
     * different threads, and each entry is removed on close.
     */
    private final Map<fi.iki.elonen.NanoHTTPD.ClientHandler, ClientHandler> mHandlers = new ConcurrentHashMap<>();
    private final fi.iki.elonen.NanoHTTPD mServer;

    public NanoHTTPD(int port) {
        this.myPort = port;
        mServer = new fi.iki.elonen.NanoHTTPD(port) {
            @Override
            public Response serve(IHTTPSession session) {
                // Each request gets a new HTTPSession wrapper, and a null response stays null.
                com.dallevex.cast.http.response.Response response = NanoHTTPD.this.serve(new com.dallevex.cast.http.HTTPSession(session));
                return response == null ? null : response.getNanoResponse();
            }

            @Override
            protected ClientHandler createClientHandler(Socket finalAccept, java.io.InputStream inputStream) {
                // The stream is buffered first because GenaVerbInputStream reads from it one byte
                // at a time.
                return super.createClientHandler(finalAccept, new GenaVerbInputStream(new java.io.BufferedInputStream(inputStream)));
            }
        };
        mServer.setAsyncRunner(new fi.iki.elonen.NanoHTTPD.AsyncRunner() {
            @Override
            public void closeAll() {
                asyncRunner.closeAll();
            }

            @Override
            public void closed(fi.iki.elonen.NanoHTTPD.ClientHandler clientHandler) {
                // Handlers that exec did not register, or that were already removed, are not
                // passed on.
                ClientHandler handler = mHandlers.remove(clientHandler);
                if (handler != null) {
                    asyncRunner.closed(handler);
                }
            }

            @Override
            public void exec(fi.iki.elonen.NanoHTTPD.ClientHandler code) {
                ClientHandler handler = new ClientHandler(code);
                mHandlers.put(code, handler);
                asyncRunner.exec(handler);
            }
        });
        // Each call to this factory gets its own DefaultTempFileManager. The anonymous classes
        // only forward to that manager and to its ITempFile objects.
        mServer.setTempFileManagerFactory(() -> {
            final ITempFileManager manager = new DefaultTempFileManager();
            return new fi.iki.elonen.NanoHTTPD.TempFileManager() {
                @Override
                public void clear() {
                    manager.clear();
                }

                @Override
                public fi.iki.elonen.NanoHTTPD.TempFile createTempFile(String filename_hint) throws Exception {
                    final ITempFile file = manager.createTempFile(filename_hint);
                    return new fi.iki.elonen.NanoHTTPD.TempFile() {
                        @Override
                        public void delete() throws Exception {
                            file.delete();
                        }

                        @Override
                        public String getName() {
                            return file.getName();
                        }

                        @Override
                        public OutputStream open() throws Exception {
                            return file.open();
                        }
                    };
                }
            };
        });
    }

    protected abstract Response serve(IHTTPSession session);

    public void start() throws IOException {
        // Starts listening with the library's default socket read timeout and as a daemon, so the
        // server does not keep the JVM alive.
        mServer.start(fi.iki.elonen.NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    public void stop() {
        mServer.stop();
    }

    public final int getListeningPort() {
        return mServer.getListeningPort();
    }

    public final boolean isAlive() {
        return mServer.isAlive();
    }

    /**
     * Takes effect for later exec, closed and closeAll calls, including a closed() for a
     * connection that began under the previous runner.
     */
    public void setAsyncRunner(IAsyncRunner asyncRunner) {
        this.asyncRunner = asyncRunner;
    }
}
