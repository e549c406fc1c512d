/*
 * Builds an SSLSocketFactory from a fresh SSLContext and wraps any setup failure in a
 * RuntimeException.
 */
package app.core;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class SslSocketFactories {
     public static SSLSocketFactory getSocketFactory() {
          try {
               // A new context is created on every call, so each call returns a separate factory.
               SSLContext sslContext = SSLContext.getInstance("SSL");
               // null trust managers: use the platform's default certificate validation
               sslContext.init(null,
                           null,
                           new SecureRandom());
               return sslContext.getSocketFactory();
          } catch (Exception e) {
               throw new RuntimeException(e);
          }
     }
}
