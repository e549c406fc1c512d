/*
 * Binds the server's socket to its hostname (or only its port when no hostname is set), then
 * accepts connections and hands each client to the server's async runner. A bind failure is stored
 * in bindException and ends the task, so callers check isBound or getBindException after it has
 * run.
 */
package app.core;

import com.dallevex.cast.http.NanoHTTPD;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Level;

public class ServerAcceptTask implements Runnable {
    public final int soTimeout;
    public NanoHTTPD server;

    public IOException bindException;
    public boolean bound = false;

    public ServerAcceptTask(NanoHTTPD server, int soTimeout){
        this.server = server;
        this.soTimeout = soTimeout;
    }

    public IOException getBindException() {
        return bindException;
    }

    public boolean isBound() {
        return bound;
    }

    @Override
    public void run() {
        try {
            server.getMyServerSocket().bind(
                    server.hostname != null ? new InetSocketAddress(server.hostname,
                            server.myPort) : new InetSocketAddress(server.myPort));
            bound = true;
        } catch (IOException e) {
            this.bindException = e;
            return;
        } catch (Exception e){
            // Any non-IO exception from bind is wrapped as an IOException, so callers handle only
            // one exception type.
            this.bindException = new IOException("happen IllegalStateException when socket bind, at android Q");
            return;
        }
        do {
            try {
                final Socket finalAccept = server.getMyServerSocket().accept();
                // A soTimeout of 0 or less leaves the accepted socket's read timeout at its
                // default.
                if (this.soTimeout > 0) {
                    finalAccept.setSoTimeout(this.soTimeout);
                }
                final InputStream inputStream = finalAccept.getInputStream();
                server.asyncRunner.exec(server.createClientHandler(finalAccept, inputStream));
            } catch (IOException e) {
                // A failed accept or handoff is logged and the loop goes on. It stops only when
                // the server socket is closed, which is checked after each attempt.
                NanoHTTPD.LOG.log(Level.FINE, "Communication with the client broken", e);
            }
        } while (!server.getMyServerSocket().isClosed());
    }
}
