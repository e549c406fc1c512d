/*
 * Maps each request URI onto a file under a fixed root directory. A directory gets an HTML page
 * linking to each entry, and a regular file is streamed with a MIME type guessed from its name. A
 * missing path, or a URI containing "..", gets a plain-text 404. Requests are logged unless the
 * server was built quiet.
 */
package com.duowan.ark.httpd;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;

/**
 * The file server of HTTPDModule: serves the files under a root dir, and lists a dir's entries.
 */
public class SimpleWebServer extends NanoHTTPD {
    private final File mRoot;
    private final boolean mQuiet;

    public SimpleWebServer(String host, int port, File root, boolean quiet) {
        super(host, port);
        mRoot = root;
        mQuiet = quiet;
    }

    @Override
    public fi.iki.elonen.NanoHTTPD.Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (!mQuiet) {
            android.util.Log.i("SimpleWebServer", session.getMethod() + " '" + uri + "'");
        }
        File file = new File(mRoot, uri);
        // Any URI with "..", even inside a file name, is refused before existence is checked.
        if (uri.contains("..") || !file.exists()) {
            return new Response(Response.Status.NOT_FOUND, MIME_PLAINTEXT,
                    new java.io.ByteArrayInputStream("Not Found".getBytes()), -1);
        }
        if (file.isDirectory()) {
            StringBuilder html = new StringBuilder("<html><body><h1>").append(TextUtils.htmlEncode(uri)).append("</h1><ul>");
            // Links are built from the request path, so "/logs" with entry "a.txt" links to
            // "/logs/a.txt" rather than "/a.txt".
            String base = uri.endsWith("/") ? uri : uri + "/";
            // list() gives null if the directory cannot be read, and the page is then shown with
            // no entries.
            String[] names = file.list();
            if (names != null) {
                for (String name : names) {
                    html.append("<li><a href=\"").append(TextUtils.htmlEncode(base + name)).append("\">")
                            .append(TextUtils.htmlEncode(name)).append("</a></li>");
                }
            }
            return new Response(html.append("</ul></body></html>").toString());
        }
        try {
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            return new Response(Response.Status.OK, mime == null ? "application/octet-stream" : mime,
                    new FileInputStream(file), file.length());
        } catch (IOException e) {
            return new Response(Response.Status.FORBIDDEN, MIME_PLAINTEXT,
                    new java.io.ByteArrayInputStream("Forbidden".getBytes()), -1);
        }
    }
}
