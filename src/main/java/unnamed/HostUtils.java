package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

public final class HostUtils {
    private static final Pattern IPV4 = Pattern.compile(
        "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    private static final Pattern IPV6_CHARS = Pattern.compile("[0-9a-fA-F:.]*:[0-9a-fA-F:.]*");

    private HostUtils() {
    }

    /**
     * True for an IPv4 literal such as "10.0.0.1" or an IPv6 literal such as "::1"; host names are
     * never looked up.
     */
    public static boolean isIpAddress(String host) {
        if (host == null) {
            return false;
        }
        if (IPV4.matcher(host).matches()) {
            return true;
        }
        if (!IPV6_CHARS.matcher(host).matches()) {
            return false;
        }
        try {
            // Only hex digits, colons and dots are left, so this parses a literal and resolves nothing.
            InetAddress.getByName(host);
            return true;
        } catch (UnknownHostException e) {
            return false;
        }
    }
}
