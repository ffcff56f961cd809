/* Stands in for the shop backend (stand-in server, stubs/): the paths of area "platformmedia". */
package shopserver.routes;

import shopserver.ShopServer;

public class PlatformmediaRoutes {
    public static void register(ShopServer s) {
    }
}
