/* Stands in for the shop backend (stand-in server, stubs/): one path's handler; returns the envelope's data. */
package shopserver;

public interface Handler {
    Object handle(Req r) throws ApiException;
}
