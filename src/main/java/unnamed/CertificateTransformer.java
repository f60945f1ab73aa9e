package unnamed;

import java.security.cert.X509Certificate;

/**
 * Transforms an {@code X509Certificate} to another {@code X509Certificate}.
 */
public interface CertificateTransformer {
    /**
     * Transform a certificate to another one.
     *
     * @param certificate
     *          The certificate to transform.
     * @return The transformed certificate.
     */
    X509Certificate transform(X509Certificate certificate);
}
