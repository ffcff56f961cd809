/* Stands in for the shop backend (stand-in server, stubs/): the paths of area "start". */
package shopserver.routes;

import shopserver.ShopServer;

public class StartRoutes {
    public static void register(ShopServer s) {
    }
}
