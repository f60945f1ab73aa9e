package unnamed;

/**
 * How a request ended.
 */
public enum ResultStatus {
    SUCCESS,
    FAILURE
}
