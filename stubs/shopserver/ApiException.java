/* Stands in for the shop backend (stand-in server, stubs/): a failure answered as the envelope's code and msg. */
package shopserver;

public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
