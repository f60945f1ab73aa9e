/*
 * Sends form-encoded POST requests away from the calling thread. execute queues a task on a shared
 * cached thread pool, the task posts the parameters, and the request's listener receives a
 * Response on that pool thread. A non-200 answer and an I/O error both come back as FAILURE
 * responses rather than as exceptions. Callers that touch views must switch threads themselves.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

/**
 * Posts form parameters on a background thread and hands the outcome to the request's listener on
 * that same thread.
 */
public class NetworkClient {
    private static final NetworkClient INSTANCE = new NetworkClient();
    /**
     * Used for connecting and for each read separately, 15 seconds apiece.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * A cached pool creates threads as needed and reuses idle ones, so parallel requests do not
     * queue behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private NetworkClient() {
    }

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    public void execute(final Request request, final Map<String, String> params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.getListener().onResponse(post(request.getUrl(), params));
            }
        });
    }

    /**
     * SUCCESS with the body on HTTP 200; FAILURE on any other code or an I/O error.
     */
    private Response post(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Only HTTPS connections get the custom hostname check; plain HTTP has no verifier to
            // set.
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setHostnameVerifier(CertificateHostnameVerifier.INSTANCE);
            }
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The body must be written and the stream closed before getResponseCode, which sends
            // the request and reads the status.
            OutputStream out = connection.getOutputStream();
            try {
                out.write(encodeForm(params).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // For example, a 404 gives FAILURE with the data "HTTP 404".
                return new Response(ResultStatus.FAILURE, "HTTP " + code);
            }
            return new Response(ResultStatus.SUCCESS, readBody(connection.getInputStream()));
        } catch (IOException e) {
            // Covers refused connections, timeouts and read errors; the data is the exception
            // itself.
            return new Response(ResultStatus.FAILURE, e);
        } finally {
            if (connection != null) {
                // Runs on every path, including the early returns above.
                connection.disconnect();
            }
        }
    }

    private static String encodeForm(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The separator goes only between pairs, so {"a":"1","b":"x y"} gives "a=1&b=x+y", in
            // the map's iteration order.
            if (form.length() > 0) {
                form.append('&');
            }
            // A null value is sent as an empty one, so {"id": null} gives "id=".
            String value = param.getValue() == null ? "" : param.getValue();
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return form.toString();
    }

    private static String readBody(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            // The bytes are decoded only after the whole body is read, so a multi-byte character
            // split across two reads still decodes correctly.
            return body.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
