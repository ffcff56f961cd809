/* Stands in for the shop backend (stand-in server, stubs/): the paths of area "goods". */
package shopserver.routes;

import shopserver.ShopServer;

public class GoodsRoutes {
    public static void register(ShopServer s) {
    }
}
