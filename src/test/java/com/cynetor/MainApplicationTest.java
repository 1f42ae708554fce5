/*
 * Checks that React Native's client pins exactly six hosts and that the pinning is enforced. A
 * MockWebServer serves HTTPS with a self-signed certificate that the client is made to trust, so
 * the certificate pinner is the only thing left that can reject a connection. A pinned name on
 * that certificate then fails with a pinning error, while an unpinned name on the same certificate
 * succeeds.
 */
package com.cynetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.facebook.react.modules.network.OkHttpClientProvider;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    @Test
    public void reactNativeClientPinsTheSixHosts() throws IOException {
        OkHttpClient client = OkHttpClientProvider.getOkHttpClient();
        // Collecting the patterns into a set counts each host once, even if it carries several
        // pins.
        Set<String> hosts = client.certificatePinner().getPins().stream()
                .map(CertificatePinner.Pin::getPattern).collect(Collectors.toSet());
        assertEquals(Set.of("dashboard-uat.example", "dashboard-hn.example", "dashboard-sv.example",
                "dashboard-ni.example", "api-v4-uat.example", "dashboard-gt.example"), hosts);

        // One certificate names both hosts, so the two calls differ only in whether the requested
        // name has pins; its freshly generated key is not among the pinned hashes.
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("dashboard-sv.example")
                .addSubjectAlternativeName("unpinned.example")
                .build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate).build();
        HandshakeCertificates clientCertificates = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build();
        try (MockWebServer server = new MockWebServer()) {
            // False makes the server speak TLS directly instead of first expecting a proxy CONNECT
            // tunnel.
            server.useHttps(serverCertificates.sslSocketFactory(), false);
            server.enqueue(new MockResponse().setBody("ok"));
            server.start();
            // newBuilder keeps the React Native client's pinner and other settings and changes
            // only DNS and trust: every name resolves to loopback, and trusting the self-signed
            // certificate rules out ordinary verification as a cause of failure.
            OkHttpClient local = client.newBuilder()
                    .dns(host -> List.of(InetAddress.getLoopbackAddress()))
                    .sslSocketFactory(clientCertificates.sslSocketFactory(), clientCertificates.trustManager())
                    .build();

            // OkHttp checks pins after the handshake and hostname check and reports a mismatch as
            // SSLPeerUnverifiedException.
            SSLPeerUnverifiedException failure = assertThrows(SSLPeerUnverifiedException.class,
                    () -> local.newCall(get("dashboard-sv.example", server)).execute());
            assertTrue(failure.getMessage().startsWith("Certificate pinning failure"));
            // The pinned call failed before sending a request, so the single queued response is
            // still there for this one.
            try (Response response = local.newCall(get("unpinned.example", server)).execute()) {
                assertEquals("ok", response.body().string());
            }
        }
    }

    private static Request get(String host, MockWebServer server) {
        // The URL carries the host name for SNI, hostname checks and pin lookup, together with the
        // server's random port.
        return new Request.Builder().url("https://" + host + ":" + server.getPort() + "/").build();
    }
}
