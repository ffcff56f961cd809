/* Stands in for the shop backend (stand-in server, stubs/): the paths of area "assets". */
package shopserver.routes;

import shopserver.ShopServer;

public class AssetsRoutes {
    public static void register(ShopServer s) {
    }
}
