/*
 * Unchecked API error that wraps a cause and can carry an int code.
 */
package boby.com.common.retrofit;

public class ApiException extends RuntimeException{

    private int code;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public ApiException(String error) {
        // The text becomes the cause, and code keeps its default of 0.
        super(new Throwable(error));
    }
}
