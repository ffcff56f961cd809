/* Stands in for the shop backend (stand-in server, stubs/): the paths of area "library". */
package shopserver.routes;

import shopserver.ShopServer;

public class LibraryRoutes {
    public static void register(ShopServer s) {
    }
}
