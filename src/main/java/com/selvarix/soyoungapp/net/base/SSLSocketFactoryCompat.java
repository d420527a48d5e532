/*
 * Wraps the platform TLS socket factory built from one trust manager. Every new socket passes
 * through upgrade, which adds TLSv1, TLSv1.1 and TLSv1.2 to its enabled protocols where the socket
 * supports them. Cipher suites and socket creation are otherwise left to the delegate.
 */
package com.selvarix.soyoungapp.net.base;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * A TLS socket factory that checks servers with the given trust manager and turns on every TLS 1.1
 * and 1.2 protocol the platform supports on each socket it makes (older systems leave them off).
 */
public class SSLSocketFactoryCompat extends SSLSocketFactory {

    /**
     * Protocols that upgrade adds when the socket supports them but does not already enable them.
     */
    private static final String[] WANTED_PROTOCOLS = {"TLSv1", "TLSv1.1", "TLSv1.2"};

    private final SSLSocketFactory delegate;

    public SSLSocketFactoryCompat(X509TrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers, so no client certificate is offered, and the default random source.
            context.init(null, new TrustManager[]{trustManager}, null);
            delegate = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A failure to build the context is thrown as an Error, not as a checked exception the
            // caller must handle.
            throw new AssertionError(e);
        }
    }

    private Socket upgrade(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            // Keeps the already enabled protocols in their order and appends the missing ones;
            // e.g. enabled [SSLv3, TLSv1] with all three supported becomes [SSLv3, TLSv1, TLSv1.1,
            // TLSv1.2].
            List<String> enabled = new ArrayList<String>(Arrays.asList(sslSocket.getEnabledProtocols()));
            for (String protocol : WANTED_PROTOCOLS) {
                // Only supported names are added, since setEnabledProtocols rejects unsupported
                // ones.
                if (supported.contains(protocol) && !enabled.contains(protocol))
                    enabled.add(protocol);
            }
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        // A socket that is not an SSLSocket is returned unchanged.
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The layered form wraps an existing connection, such as one through a proxy, and gets the
        // same upgrade.
        return upgrade(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return upgrade(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return upgrade(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return upgrade(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return upgrade(delegate.createSocket(address, port, localAddress, localPort));
    }
}
