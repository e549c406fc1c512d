/*
 * Bean with getters and setters for the server's ip and port; the ip is null and the port 0 until
 * set.
 */
package com.dallevex.mtp.logger.config;

/** Address of the remote log server as the discovery answer gives it. */
public class ServerInfoEntity {
    private String server_ip;
    private int server_port;

    public String getServer_ip() {
        return server_ip;
    }

    public void setServer_ip(String server_ip) {
        this.server_ip = server_ip;
    }

    public int getServer_port() {
        return server_port;
    }

    public void setServer_port(int server_port) {
        this.server_port = server_port;
    }
}
