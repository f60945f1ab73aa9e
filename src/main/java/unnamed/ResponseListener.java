package unnamed;

/**
 * Called once a request has ended, on the thread that ran it.
 */
public interface ResponseListener {
    void onResponse(Response response);
}
