/* Stands in for the shop backend (stand-in server, stubs/): the paths of area "loginmine". */
package shopserver.routes;

import shopserver.ShopServer;

public class LoginmineRoutes {
    public static void register(ShopServer s) {
    }
}
