/*
 * Exercises public helpers outside the screens: DualSimInfo over a faked two-slot phone,
 * CertificateHostnameVerifier against a test certificate and hand-written patterns,
 * StreamAssetLoader on the bundled database asset, and AppUtils' version lookup.
 */
package quatalix.info.idcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.res.AssetManager;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import unnamed.AppUtils;
import unnamed.CertificateHostnameVerifier;
import unnamed.DualSimInfo;
import unnamed.StreamAssetLoader;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    @Test
    public void dualSimInfoReportsBothReadySlots() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted first so the helper's phone-state reads are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        // Each slot gets a different device ID, and both SIMs are ready.
        telephony.setDeviceId(0, "356938035643809");
        telephony.setDeviceId(1, "356938035643817");
        telephony.setSimState(0, TelephonyManager.SIM_STATE_READY);
        telephony.setSimState(1, TelephonyManager.SIM_STATE_READY);

        DualSimInfo info = DualSimInfo.getInstance(app);
        assertEquals(2, info.getSlots().size());
        assertTrue(info.isReady());
        // This is expected to be true because the two slots were given different IDs.
        assertTrue(info.hasDifferentSims());
    }

    @Test
    public void hostnamesMatchTheCertificatesSubjectAltNames() throws Exception {
        // Its names: DNS service.example, *.example.org and 10.9.8.7; IP 127.0.0.1.
        X509Certificate certificate;
        try (InputStream in = getClass().getResourceAsStream("/san-test.pem")) {
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        CertificateHostnameVerifier verifier = CertificateHostnameVerifier.INSTANCE;
        // DNS names match without regard to case.
        assertTrue(verifier.verifyHostname("Service.Example", certificate));
        // A wildcard covers exactly one label: not two labels, and not the bare parent name.
        assertTrue(verifier.verifyHostname("api.example.org", certificate));
        assertFalse(verifier.verifyHostname("a.api.example.org", certificate));
        assertFalse(verifier.verifyHostname("example.org", certificate));
        assertFalse(verifier.verifyHostname("not-a-san.example", certificate));
        assertTrue(verifier.verifyHostname("127.0.0.1", certificate));
        assertFalse(verifier.verifyHostname("10.9.8.7", certificate));
        assertFalse(verifier.verifyHostname("::1", certificate));
    }

    @Test
    public void matchDomainPatternRejectsMalformedNamesAndWildcards() {
        CertificateHostnameVerifier verifier = CertificateHostnameVerifier.INSTANCE;
        // A single trailing dot on the host is ignored, and case does not matter.
        assertTrue(verifier.matchDomainPattern("example.org.", "EXAMPLE.org"));
        // Empty labels, whether from a leading dot or from two trailing dots, make a name fail.
        assertFalse(verifier.matchDomainPattern(".example.org", ".example.org"));
        assertFalse(verifier.matchDomainPattern("example.org..", "example.org"));
        // A wildcard must be a whole leftmost label and appear only once, and "*." with nothing
        // after it is refused; a null pattern matches nothing.
        assertFalse(verifier.matchDomainPattern("a.example.org", "a*.example.org"));
        assertFalse(verifier.matchDomainPattern("a.b.org", "*.*.org"));
        assertFalse(verifier.matchDomainPattern("org", "*."));
        assertFalse(verifier.matchDomainPattern("a.example.org", null));
    }

    @Test
    public void streamAssetLoaderOpensAndClosesAnAsset() throws Exception {
        boolean[] closed = {false};
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        // The subclass records that close reached closeStream, and the test checks this at the
        // end.
        StreamAssetLoader loader = new StreamAssetLoader(assets, "p_ids_info.db") {
            @Override
            protected void closeStream(InputStream is) throws IOException {
                super.closeStream(is);
                closed[0] = true;
            }
        };

        InputStream stream = (InputStream) loader.load();
        byte[] header = new byte[15];
        // The asset is a SQLite database, so its first 15 bytes are that format's header text.
        assertEquals(15, stream.read(header));
        assertArrayEquals("SQLite format 3".getBytes(StandardCharsets.US_ASCII), header);
        loader.close();
        assertTrue(closed[0]);
    }

    @Test
    public void appVersionIsTheManifestsVersionName() {
        // The expected value is the versionName that the manifest declares.
        assertEquals("1.0", AppUtils.getAppVersion(RuntimeEnvironment.getApplication()));
    }
}
