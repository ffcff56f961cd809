/* Stands in for the shop backend (stand-in server, stubs/): the paths of area "common". */
package shopserver.routes;

import shopserver.ShopServer;

public class CommonRoutes {
    public static void register(ShopServer s) {
    }
}
