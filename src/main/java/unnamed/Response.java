package unnamed;

/**
 * On SUCCESS the data is the response body as a String; on FAILURE it is what went wrong, or null.
 */
public class Response {
    private final ResultStatus status;
    private final Object data;

    public Response(ResultStatus status, Object data) {
        this.status = status;
        this.data = data;
    }

    public ResultStatus getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }
}
