// Stand-in for the platform's servers, written for this project: the TLS side of the stand-in
// server. A certificate authority is made once for the run (a PKCS12 file in the temp folder, named
// after the process, deleted at exit) and the JVM's trust store setting names it; each host a client
// reaches through the proxy (CONNECT host:443) gets its own certificate signed by it, so the app's
// https addresses stay as written. Certificates are made with BouncyCastle's bcpkix.
package com.dallevex.standin.server;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInTls {
    private static final char[] PASSWORD = "standin".toCharArray();
    private static final String CA = "ca";
    private static PrivateKey sCaKey;
    private static X509Certificate sCaCert;
    private static final Map<String, SSLContext> CONTEXTS = new HashMap<>();

    private StandInTls() {
    }

    /**
     * Makes (or, within this JVM, loads again) the run's certificate authority and points the JVM's
     * trust store setting at it; returns the trust store file.
     */
    public static synchronized File trust() throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "standin-ca-" + ProcessHandle.current().pid() + ".p12");
        KeyStore store = KeyStore.getInstance("PKCS12");
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                store.load(in, PASSWORD);
            }
        } else {
            KeyPair pair = keyPair();
            X500Name name = new X500Name("CN=Stand-in server CA");
            X509v3CertificateBuilder builder = builder(name, name, pair.getPublic());
            builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
            X509Certificate cert = sign(builder, pair.getPrivate());
            store.load(null, null);
            store.setKeyEntry(CA, pair.getPrivate(), PASSWORD, new Certificate[]{cert});
            store.setCertificateEntry("ca-trusted", cert);
            try (OutputStream out = new FileOutputStream(file)) {
                store.store(out, PASSWORD);
            }
            file.deleteOnExit();
        }
        sCaKey = (PrivateKey) store.getKey(CA, PASSWORD);
        sCaCert = (X509Certificate) store.getCertificate(CA);
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return file;
    }

    /** The server side TLS context for host, its certificate signed by the run's authority. */
    public static synchronized SSLContext context(String host) throws Exception {
        SSLContext context = CONTEXTS.get(host);
        if (context == null) {
            if (sCaKey == null) {
                trust();
            }
            KeyPair pair = keyPair();
            X509v3CertificateBuilder builder = builder(X500Name.getInstance(sCaCert.getSubjectX500Principal().getEncoded()),
                    new X500Name("CN=" + host), pair.getPublic());
            boolean ip = host.matches("[0-9.]+") || host.contains(":");
            builder.addExtension(Extension.subjectAlternativeName, false,
                    new GeneralNames(new GeneralName(ip ? GeneralName.iPAddress : GeneralName.dNSName, host)));
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setKeyEntry(host, pair.getPrivate(), PASSWORD, new Certificate[]{sign(builder, sCaKey), sCaCert});
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, PASSWORD);
            context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            CONTEXTS.put(host, context);
        }
        return context;
    }

    private static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        return generator.generateKeyPair();
    }

    private static X509v3CertificateBuilder builder(X500Name issuer, X500Name subject, PublicKey key) {
        // The machine's clock (not the app's, which a test may hold still): valid from a day before to a year after now.
        long now = java.time.Instant.now().toEpochMilli();
        return new JcaX509v3CertificateBuilder(issuer, new BigInteger(63, new java.security.SecureRandom()),
                new Date(now - 86_400_000L), new Date(now + 365 * 86_400_000L), subject, key);
    }

    private static X509Certificate sign(X509v3CertificateBuilder builder, PrivateKey key) throws Exception {
        return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(key)));
    }
}
