package security

import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Builds TLS sockets on top of the platform's default trust managers and limits every SSL socket
 * it creates to TLSv1.1 and TLSv1.2. At construction it loads the trust managers, starts an
 * SSLContext with them and keeps that context's factory as the delegate. Every createSocket
 * overload passes its work to the delegate and then to enableTls. The single X509TrustManager is
 * exposed so that callers can pair it with this factory.
 */
class TlsSocketFactory : SSLSocketFactory() {
    private val delegate: SSLSocketFactory
    private lateinit var trustManagers: Array<TrustManager>

    init {
        // Must run before sslContext.init, since reading the lateinit trustManagers earlier would
        // throw.
        initTrustManagers()
        val sslContext = SSLContext.getInstance("TLS")
        // A null key manager and a null random source leave client keys and randomness to the
        // platform defaults.
        sslContext.init(null, trustManagers, null)
        delegate = sslContext.socketFactory
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * Returns an unconnected socket that already has its protocols restricted.
     */
    override fun createSocket(): Socket? = enableTls(delegate.createSocket())

    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket?
            = enableTls(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String?, port: Int): Socket?
            = enableTls(delegate.createSocket(host, port))

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket?
            = enableTls(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress?, port: Int): Socket?
            = enableTls(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket?
            = enableTls(delegate.createSocket(address, port, localAddress, localPort))

    private fun enableTls(socket: Socket?): Socket? {
        if (socket != null && socket is SSLSocket) {
            // Replaces the enabled protocol list. If the platform supports neither version, the
            // call throws IllegalArgumentException.
            socket.enabledProtocols = arrayOf("TLSv1.1", "TLSv1.2")
        }
        // Null input and non-SSL sockets are returned unchanged.
        return socket
    }

    private fun initTrustManagers() {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trusted certificates.
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
        // Fails construction with IllegalStateException unless there is exactly one manager and it
        // is an X509TrustManager.
        check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) { "Unexpected default trust managers:" + trustManagers.contentToString() }
        this.trustManagers = trustManagers
    }

    val trustManager: X509TrustManager
        get() = trustManagers[0] as X509TrustManager
}
