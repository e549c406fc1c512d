/*
 * Implements Downloader over HttpURLConnection. getDownloadFileSize sends a HEAD request and wraps
 * the length, a range flag and any redirect target in a ConnectResult. getDownloadFileInputStream
 * opens a GET request and returns the body stream. Each returned stream is recorded in
 * connectionsByStream against its connection, so that closeStream can close the stream and also
 * disconnect the connection it came from. An entry stays in the map until closeStream removes it.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import com.aspsine.multithreaddownload.config.connect.ConnectResult;

public class HttpFileDownloader implements Downloader
{
     
     /**
      * A concurrent map, so streams can be registered and removed from different threads.
      * getDownloadFileInputStream fills it and closeStream drains it.
      */
     public Map<InputStream, HttpURLConnection> connectionsByStream = new ConcurrentHashMap<>();
     
     @Override
     public void closeStream(InputStream inputStream) {
          // A null stream is ignored, and the map is left untouched.
          if (inputStream == null) {
               return;
          }
          try {
               IoUtils2.close(inputStream);
               // The connection is removed and disconnected only after the close succeeds. If the
               // close throws an IOException, both steps are skipped and the error is swallowed.
               HttpURLConnection connection = connectionsByStream.remove(inputStream);
               if (connection != null) {
                    connection.disconnect();
               }
          } catch (IOException ignored) {
          }
     }
     
     /**
      * Prefers the raw Content-Length header, parsed as a long. It falls back to getContentLength
      * only when the header is missing, empty, "0" or "-1". A header that is not numeric throws
      * NumberFormatException, which getDownloadFileSize catches. A length at or below zero becomes
      * an error result. Otherwise the boolean is passed through as the range flag, and the
      * redirect URL is left empty.
      */
     public final ConnectResult buildResultFromLength(HttpURLConnection connection, boolean downloadPartedFile) {
          long length = 0;
          String headContentLength = connection.getHeaderField("Content-Length");
          if (!StringUtils.isNullOrEmpty(headContentLength) && !headContentLength.equals("0") && !headContentLength.equals("-1")) {
               length = Long.parseLong(headContentLength);
          } else {
               length = connection.getContentLength();
          }
          if (length <= 0) {
               return new ConnectResult(new RuntimeException("contentLength <= 0"));
          }
          
          return new ConnectResult(length, downloadPartedFile, "");
     }
     
     @Override
     public InputStream getDownloadFileInputStream(String fileUrl, Boolean downloadPartedFile, Map<String, String> headers) throws Exception {
          URL url = new URL(fileUrl);
          HttpURLConnection connection = (HttpURLConnection) url.openConnection();
          // The connect and read timeouts are 30 seconds each.
          connection.setConnectTimeout(30000);
          connection.setReadTimeout(30000);
          connection.setRequestMethod("GET");
          connection.setDoInput(true);
          setHttpHeader(headers, connection);
          
          // Reading the response code is what sends the request.
          int responseCode = connection.getResponseCode();
          if (responseCode == HttpURLConnection.HTTP_PARTIAL || responseCode == HttpURLConnection.HTTP_OK) {
               InputStream inputStream = connection.getInputStream();
               // The stream is registered so closeStream can find and disconnect this connection.
               // The connection stays open here because the stream still reads from it.
               connectionsByStream.put(inputStream, connection);
               return inputStream;
          } else {
               throw new RuntimeException("UnSupported response code, downloadPartedFile : " + downloadPartedFile + " code : " + responseCode);
          }
     }
     
     @Override
     public ConnectResult getDownloadFileSize(String fileUrl, Map<String, String> headers) {
          final URL url;
          try {
               url = new URL(fileUrl);
          } catch (MalformedURLException e) {
               return new ConnectResult(e);
          }
          
          ConnectResult result;
          HttpURLConnection connection = null;
          try {
               connection = (HttpURLConnection) url.openConnection();
               connection.setConnectTimeout(30000);
               connection.setReadTimeout(30000);
               
               // HEAD fetches only the headers, so the size is learned without downloading the
               // body.
               connection.setRequestMethod("HEAD");
               if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                         connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
               }
               
               int responseCode = connection.getResponseCode();
               // A 200 response means no range flag, and a 206 response sets it.
               if (responseCode == HttpURLConnection.HTTP_OK) {
                    result = buildResultFromLength(connection, false);
               } else if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    result = buildResultFromLength(connection, true);
               } else if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    result = redirect(connection, headers);
               } else {
                    result = new ConnectResult("UnSupported response code:" + responseCode);
               }
          } catch (Exception e) {
               result = new ConnectResult(e);
          } finally {
               // Runs on every path. On a redirect, the Location header has already been read
               // before the recursive call.
               if (connection != null) {
                    connection.disconnect();
               }
          }
          return result;
     }
     
     private ConnectResult redirect(HttpURLConnection connection, Map<String, String> headers) {
          String headerField = connection.getHeaderField("Location");
          if (headerField == null || headerField.isEmpty()) {
               return new ConnectResult("redirect url is empty");
          }
          // Re-enters with the same headers, so a chain of 302 responses is followed one hop per
          // call; the last hop names the real location and earlier hops pass it on.
          ConnectResult result = getDownloadFileSize(headerField, headers);
          // Traced for A→302 B→302 C→200: the call for C returns an empty redirect URL. The level
          // that read Location C wraps the size and flag with C. The level for A sees C already
          // set and returns it unchanged.
          if (result.isSuccess() && StringUtils.isNullOrEmpty(result.getRedirectUrl())) {
               return new ConnectResult(result.getDownloadFileSizeByte(), result.isAcceptRanges(), headerField);
          }
          return result;
     }
     
     /**
      * Tolerates null headers and copies each entry as a request property.
      */
     private void setHttpHeader(Map<String, String> headers, URLConnection urlConnection) {
          if (headers != null) {
               for (String key : headers.keySet()) {
                    urlConnection.setRequestProperty(key, headers.get(key));
               }
          }
     }
}
