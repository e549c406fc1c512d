package com.duowan.ark.httpd;

/**
 * The debug HTTP server module (HTTPDModule), started through the service center.
 */
public interface IHTTPDModule {
}
