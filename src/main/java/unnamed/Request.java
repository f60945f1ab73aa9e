/*
 * Carries the URL and the listener that NetworkClient.execute reads on its pool thread; set both
 * before calling execute.
 */
package unnamed;

public class Request {
    private String url;
    private ResponseListener listener;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ResponseListener getListener() {
        return listener;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }
}
