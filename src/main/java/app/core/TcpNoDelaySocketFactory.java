/*
 * Creates sockets with TCP_NODELAY set, turning off Nagle's algorithm so small writes go out
 * without waiting to be batched. Each connecting overload starts from the unconnected socket of
 * createSocket(), optionally binds a local address, then connects. On any IOException it closes
 * the socket before rethrowing, so a failed attempt leaves no open socket.
 */
package app.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

public class TcpNoDelaySocketFactory extends SocketFactory {

    @Override
    public Socket createSocket() throws IOException {
        Socket r = new Socket();
        // Set before connecting, so the option applies from the first write.
        r.setTcpNoDelay(true);
        return r;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket r = createSocket();
        try {
            // An unresolvable host name makes connect throw UnknownHostException, itself an
            // IOException, so the socket is closed and the error rethrown here too.
            r.connect(new InetSocketAddress(host, port));
            return r;
        } catch (IOException e) {
            r.close();
            throw e;
        }
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket r = createSocket();
        try {
            r.connect(new InetSocketAddress(host, port));
            return r;
        } catch (IOException e) {
            r.close();
            throw e;
        }
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort) throws IOException, UnknownHostException {
        Socket r = createSocket();
        try {
            // Binding must precede connect; a null clientHost binds the wildcard address and
            // clientPort 0 picks an ephemeral port.
            r.bind(new InetSocketAddress(clientHost, clientPort));
            r.connect(new InetSocketAddress(host, port));
            return r;
        } catch (IOException e) {
            r.close();
            throw e;
        }
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress clientHost, int clientPort) throws IOException {
        Socket r = createSocket();
        try {
            r.bind(new InetSocketAddress(clientHost, clientPort));
            r.connect(new InetSocketAddress(host, port));
            return r;
        } catch (IOException e) {
            r.close();
            throw e;
        }
    }
}
