package unnamed;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Simple {@link HostnameVerifier} implementation that matches a host against
 * the subject alternative names of the peer certificate.
 */
public final class CertificateHostnameVerifier implements HostnameVerifier {
    /**
     * The class holds no state, so this one shared instance serves every caller.
     */
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    /**
     * Private so that callers go through INSTANCE.
     */
    private CertificateHostnameVerifier() {
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            // Only the first certificate of the peer chain is matched. SSLPeerUnverifiedException
            // is an SSLException, so an unauthenticated peer yields false.
            return verifyHostname(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    /**
     * Verify a host name for a given certificate.
     *
     * @param host
     *          The host to be verified.
     * @param certificate
     *          The certificate to check.
     * @return Whether the host matches the certificate.
     */
    public boolean verifyHostname(String host, X509Certificate certificate) {
        // An IP literal is matched only against IP address entries and any other host only against
        // DNS name entries. The subject common name is never consulted.
        return HostUtils.isIpAddress(host) ? verifyIpAddress(host, certificate) : verifyDnsName(host, certificate);
    }

    private boolean verifyIpAddress(String host, X509Certificate certificate) {
        // GeneralName tag 7 is iPAddress. Entries are compared as plain strings, ignoring case.
        List<String> subjectAltNames = getSubjectAltNamesOfType(certificate, 7);
        int subjectAltNamesSize = subjectAltNames.size();
        for (int i = 0; i < subjectAltNamesSize; i++) {
            if (host.equalsIgnoreCase(subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyDnsName(String host, X509Certificate certificate) {
        // Locale.US keeps locale-specific case rules from changing ASCII letters. The pattern is
        // lower-cased inside matchDomainPattern.
        host = host.toLowerCase(Locale.US);
        // GeneralName tag 2 is dNSName.
        List<String> subjectAltNames = getSubjectAltNamesOfType(certificate, 2);
        int nameCount = subjectAltNames.size();
        for (int i = 0; i < nameCount; i++) {
            if (matchDomainPattern(host, subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the subject ALT names for a given certificate.
     *
     * @param certificate
     *          The certificate.
     * @return A merged list of both IP addresses and DNS names from the certificate.
     */
    public static List<String> getSubjectAltNames(X509Certificate certificate) {
        // IP entries come first, then DNS names. The result is empty when the certificate has
        // neither or cannot be parsed.
        List<String> subjectAltIps = getSubjectAltNamesOfType(certificate, 7);
        List<String> subjectAltHosts = getSubjectAltNamesOfType(certificate, 2);
        List<String> subjectAlts = new ArrayList<>(subjectAltIps.size() + subjectAltHosts.size());
        subjectAlts.addAll(subjectAltIps);
        subjectAlts.addAll(subjectAltHosts);
        return subjectAlts;
    }

    /**
     * Collects the string values of entries whose tag equals type. Short, null or untagged entries
     * are skipped, and a parsing failure gives an empty list, so verification then fails instead
     * of throwing.
     */
    private static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        final List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.<String> emptyList();
            }
            for (List<?> subjectAltName : subjectAltNames) {
                if (subjectAltName == null || subjectAltName.size() < 2) {
                    continue;
                }
                Integer subjectAltNameType = (Integer) subjectAltName.get(0);
                if (subjectAltNameType == null || subjectAltNameType.intValue() != type) {
                    continue;
                }
                String subjectAltNameAddress = (String) subjectAltName.get(1);
                if (subjectAltNameAddress != null) {
                    result.add(subjectAltNameAddress);
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Check whether a lower-case hostname matches a DNS name pattern. Both are
     * given a trailing dot before comparing. The pattern may contain a single
     * wildcard, and only as the entire left-most label.
     */
    public boolean matchDomainPattern(String hostname, String pattern) {
        // Check for basic invalid hostname
        if (hostname == null || hostname.length() == 0 ||
                hostname.startsWith(".") ||
                hostname.endsWith("..")) {
            // Rejects null, empty, a leading dot or a doubled trailing dot. Neither can be
            // normalized to a single trailing dot.
            return false;
        }

        if (pattern == null || pattern.length() == 0 ||
                pattern.startsWith(".") ||
                pattern.endsWith("..")) {
            return false;
        }

        // Make sure hostname and pattern end in a trailing dot
        if (!hostname.endsWith(".")) {
            // With the trailing dot added, "example.com" and "example.com." compare equal.
            hostname += ".";
        }
        if (!pattern.endsWith(".")) {
            pattern += ".";
        }

        // Lower-case
        pattern = pattern.toLowerCase(Locale.US);

        if (!pattern.contains("*")) {
            // Not a wildcard pattern -- hostname and pattern must match exactly.
            return hostname.equals(pattern);
        }

        // Only a single wildcard as the whole left-most label is accepted.
        if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
            // "*.example.com" passes this check; "w*.example.com" and "*.*.com" are rejected.
            return false;
        }

        // The wildcard must cover at least one character, so a host shorter than the pattern
        // cannot match.
        if (hostname.length() < pattern.length()) {
            return false;
        }

        // A bare "*." would otherwise match every single-label host.
        if ("*.".equals(pattern)) {
            return false;
        }

        // The suffix keeps its leading dot: "*.example.com." gives ".example.com.".
        String suffix = pattern.substring(1);
        if (!hostname.endsWith(suffix)) {
            return false;
        }

        // The following code ensures that the wildcard only covers a single label.
        int lastIdx = hostname.length() - suffix.length();
        if (lastIdx > 0) {
            if (hostname.lastIndexOf('.', lastIdx - 1) != -1) {
                return false;
            }
        }
        return true;
    }
}
