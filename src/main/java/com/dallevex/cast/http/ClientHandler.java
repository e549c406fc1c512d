/*
 * Wraps a NanoHTTPD client handler so that IAsyncRunner implementations can run and close
 * connections through the package's own type.
 */
package com.dallevex.cast.http;

/**
 * The handling of one accepted connection; runs and closes the NanoHTTPD handler it stands for.
 */
public class ClientHandler implements Runnable {
    final fi.iki.elonen.NanoHTTPD.ClientHandler handler;

    ClientHandler(fi.iki.elonen.NanoHTTPD.ClientHandler handler) {
        this.handler = handler;
    }

    public void close() {
        handler.close();
    }

    @Override
    public void run() {
        handler.run();
    }
}
