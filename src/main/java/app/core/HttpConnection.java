/*
 * Serves one accepted client socket for an embedded NanoHTTPD server: run wraps the socket streams
 * in an UpnpRequest and calls execute repeatedly until the socket closes. However the loop ends,
 * the finally block closes the output stream, the input stream and the socket, then reports this
 * connection to the server's asyncRunner. closeResources closes only the input stream and the
 * socket, and leaves the output stream to run's finally block.
 */
package app.core;

import com.dallevex.cast.http.NanoHTTPD;
import com.dallevex.cast.http.tempfiles.ITempFileManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public class HttpConnection implements Runnable {
    public final InputStream inputStream;
    public final Socket socket;
    public final NanoHTTPD server;


    public HttpConnection(NanoHTTPD server, final InputStream inputStream, final Socket acceptSocket) {
        this.server = server;
        this.inputStream = inputStream;
        this.socket = acceptSocket;
    }

    public void closeResources() {
        NanoHTTPD.safeClose(this.inputStream);
        NanoHTTPD.safeClose(this.socket);
    }

    @Override
    public void run() {
        OutputStream outputStream = null;
        try {
            outputStream = this.socket.getOutputStream();
            // Each connection gets its own temp file manager from the server's factory.
            final ITempFileManager tempFileManager = this.server.getTempFileManagerFactory().create();
            final UpnpRequest session = new UpnpRequest(this.server, tempFileManager, this.inputStream, outputStream, this.socket.getInetAddress());
            while (!this.socket.isClosed()) {
                session.execute();
            }
        } catch (final Exception e) {
            // A SocketException carrying the shutdown message and a socket timeout are normal ends
            // of a connection and go unlogged; any other exception is logged as severe.
            if (!(e instanceof SocketException && "NanoHttpd Shutdown".equals(e.getMessage())) && !(e instanceof SocketTimeoutException)) {
                NanoHTTPD.LOG.log(Level.SEVERE, "Communication with the client broken, or an bug in the handler code", e);
            }
        } finally {
            NanoHTTPD.safeClose(outputStream);
            NanoHTTPD.safeClose(this.inputStream);
            NanoHTTPD.safeClose(this.socket);
            // Sits in finally so the runner is told even when the session throws.
            this.server.asyncRunner.closed(this);
        }
    }
}
