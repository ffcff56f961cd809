/*
 * Sets up the app process: image loading, the user config and main-screen tab routes, and push
 * messaging. It also supplies the table of server endpoints keyed by UrlName. onCreate runs these
 * steps in a fixed order, and only the user config and tab registration are limited to the main
 * process; push setup runs in every process. Push registration sends the device token to the
 * server. Two handlers decide how each incoming push is shown and what a tap on it opens. The tap
 * handler reads the login sign from UserConfig, so its choice depends on that shared state.
 */
package com.renvatra.flylamp;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.jalrodex.common.application.BaseApplication;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.AppIdConstant;
import com.jalrodex.common.util.ToolUtils;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.util.umeng.NotificationEvent;
import com.jalrodex.common.util.umeng.UmengMsgCustomBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends BaseApplication {

    /**
     * 分销显示范围-不显示
     */
    public static final int SUPPORT_DISTRIBUTION_NULL = 0;

    /**
     * 分销显示范围-显示一部分
     */
    public static final int SUPPORT_DISTRIBUTION_PART = 1;
    /**
     * 分销显示范围-显示全部
     */
    public static final int SUPPORT_DISTRIBUTION_ALL = 2;

    /**
     * 新人是否需要显示团购提示
     */
    public static final String GROUP_BUY_TIP_STATUS_KEY = "group_buy_tip_status_key";

    /**
     * 新人已经阅读团购提示
     */
    public static final int GROUP_BUY_TIP_STATUS_READ = 1;

    public static final String NEW_MEDIA_COVER_KEY = "new_media_cover_key";

    private final String TAG = MyApplication.class.getSimpleName();

    /**
     *控制控制分销显示范围
     */
    public static int supportDistributionRange = SUPPORT_DISTRIBUTION_PART;

    /**
     * Upper bound for the Picasso memory cache, 20 * 1024 * 1024 = 20,971,520 bytes; only
     * initPicasso reads it.
     */
    public static final int PICASSO_MAX_MEMORY_CACHE_SIZE = 20 * 1024 * 1024;

    @Override
    public void onCreate() {
        super.onCreate();
        // Written into a shared static field, so other code reads the id from AppIdConstant rather
        // than from here; it is set again on every process start.
        AppIdConstant.WX_APP_ID = "YOUR_WX_APP_ID";
        initPicasso();
        // An Application object is created in each process the app runs, so this guard keeps the
        // user config and tab routes to the main process. initUmeng below sits outside the guard
        // and runs in every process.
        if (inMainProcess()) {
            UserConfig.init();
            // 注册tab栏与activity的绑定
            UriDispatcher.getInstance().registerMainActivityTab("index", 0);
            // "index" and "cate" are bound to the same tab index 0, while "mine" is bound to index
            // 3.
            UriDispatcher.getInstance().registerMainActivityTab("cate", 0);
            UriDispatcher.getInstance().registerMainActivityTab("mine", 3);
        }
        initUmeng();
    }

    /**
     * Attaches an LruCache of PICASSO_MAX_MEMORY_CACHE_SIZE to the builder only when ToolUtils
     * reports more than 100 * 1024 * 1024 = 104,857,600 bytes free. For example, 150 MB free gives
     * the builder the 20 MB cache, and 80 MB free leaves the builder without a memoryCache call.
     */
    private void initPicasso() {
        Picasso.Builder build = new Picasso.Builder(this);
        if (ToolUtils.getAvailMemory(this) > 100 * 1024 * 1024) {
            build.memoryCache(new LruCache(PICASSO_MAX_MEMORY_CACHE_SIZE));
        }
    }

    /**
     * Overrides the BaseApplication hook with a new map on every call, from each UrlName to its
     * full endpoint string. A HashMap keeps one value per key, so a key put twice holds only the
     * last URL given for it.
     */
    @Override
    protected HashMap<UrlName, String> getUrls() {
        HashMap<UrlName, String> urls = new HashMap<>();
        urls.put(UrlName.CITY_LIST, "https://api.mall.example/utils_region");//  城市列表
        urls.put(UrlName.UPLOAD_IMAGE, "https://api.mall.example/upload/img");//上传图片

        urls.put(UrlName.LOGIN, "https://api.mall.example/login");//登录
        urls.put(UrlName.SMS_GET_CODE, "https://api.mall.example/utils_sms/getcode");//获取验证码
        urls.put(UrlName.SMS_CHECK, "https://api.mall.example/utils_sms/check");//验证短信验证码
        urls.put(UrlName.FORGET_PASSWORD, "https://api.mall.example/forgetpassword");//忘记密码
        urls.put(UrlName.REGISTER, "https://api.mall.example/register");//注册
        //个人中心
        urls.put(UrlName.ME, "https://api.mall.example/user_me");//我的个人中心
        urls.put(UrlName.ME_CHANGE_AVATAR, "https://api.mall.example/user_me/changeavatar");//修改头像
        urls.put(UrlName.ME_CHANGE_NAME, "https://api.mall.example/user_me/changename");//修改昵称
        urls.put(UrlName.ME_CHANGE_GENDER, "https://api.mall.example/user_me/changegender");//修改性别

        //支付
        urls.put(UrlName.CASHIER, "https://api.mall.example/pay_cashier");//收银台
        urls.put(UrlName.CASHIER_BALANCEPAY, "https://api.mall.example/pay_cashier/balancepay");//余额支付
        urls.put(UrlName.CASHIER_ALIPAYSIGN, "https://api.mall.example/pay_cashier/alipaysign");//支付宝支付
        urls.put(UrlName.CASHIER_WXPAYSIGN, "https://api.mall.example/pay_cashier/wxpaysign");//微信支付

        //商城
        urls.put(UrlName.MALL, "https://api.mall.example/mall");//美美商城首页
        urls.put(UrlName.MALL_WALL, "https://api.mall.example/mall_wall_catewall");//美美商城瀑布流
        urls.put(UrlName.MALL_WALL_MORE, "https://api.mall.example/mall_wall_catewall/more");//美美商城瀑布流更多

        //收货地址
        urls.put(UrlName.MALL_CONSIGNEE, "https://api.mall.example/mall_consignee");//商城收货地址
        urls.put(UrlName.MALL_CONSIGNEE_ADD, "https://api.mall.example/mall_consignee/add");//商城收货地址添加
        urls.put(UrlName.MALL_CONSIGNEE_DELETE, "https://api.mall.example/mall_consignee/delete");//商城收货地址删除
        urls.put(UrlName.MALL_CONSIGNEE_EDIT, "https://api.mall.example/mall_consignee/edit");//商城收货地址编辑
        urls.put(UrlName.MALL_CONSIGNEE_SET_DEFAULT, "https://api.mall.example/mall_consignee/setdefault");//设置默认收获地址
        urls.put(UrlName.MALL_CONSIGNEE_LIST, "https://api.mall.example/mall_consignee/list");//商城收货地址
        urls.put(UrlName.MALL_CONSIGNEE_LIST_MORE, "https://api.mall.example/mall_consignee/list/more");//商城收货地址

        //商品
        urls.put(UrlName.MALL_ITEM, "https://api.mall.example/mall_item");//商品
        urls.put(UrlName.MALL_ITEM_FOLLOW, "https://api.mall.example/mall_item/follow");//关注商品
        urls.put(UrlName.MALL_ITEM_UNFOLLOW, "https://api.mall.example/mall_item/unfollow");//取消关注商品
        //购物车
        urls.put(UrlName.MALL_CART, "https://api.mall.example/mall_cart");//购物车
        urls.put(UrlName.MALL_CART_CHANGE, "https://api.mall.example/mall_cart/change");//购物车改变商品数量
        urls.put(UrlName.MALL_CART_ADD, "https://api.mall.example/mall_cart/add");//购物车加入商品
        urls.put(UrlName.MALL_CART_TOTAL_PRICE, "https://api.mall.example/mall_cart/totalprice");//计算购物车价格

        //普通订单
        urls.put(UrlName.MALL_ORDER_CONFIRM, "https://api.mall.example/mall_order/confirm");//商城订单确认页
        urls.put(UrlName.MALL_ORDER_GENERATE, "https://api.mall.example/mall_order/generate");//商城订单生成
        urls.put(UrlName.MALL_ORDER, "https://api.mall.example/mall_order");//商城订单
        urls.put(UrlName.MALL_ORDER_CANCEL, "https://api.mall.example/mall_order/cancel");//商城订单取消
        urls.put(UrlName.MALL_ORDER_DELETE, "https://api.mall.example/mall_order/delete");//商城订单删除
        urls.put(UrlName.MALL_ORDER_LIST, "https://api.mall.example/mall_order/list");//商城订单列表
        urls.put(UrlName.MALL_ORDER_LIST_MORE, "https://api.mall.example/mall_order/listmore");//商城订单列表更多
        urls.put(UrlName.MALL_ORDER_RECEIVE, "https://api.mall.example/mall_order/receive");//商城订单确认收货
        urls.put(UrlName.MALL_ORDER_AFTER_SALE_LIST, "https://api.mall.example/mall_refund/list");//商城订单售后列表
        urls.put(UrlName.MALL_ORDER_AFTER_SALE_LIST_MORE, "https://api.mall.example/mall_refund/more");//商城订单售后列表更多

        urls.put(UrlName.MALL_SHOP, "https://api.mall.example/mall_shop");//店铺首页
        urls.put(UrlName.MALL_SHOP_MORE, "https://api.mall.example/mall_shop/more");//店铺商品列表
        urls.put(UrlName.MALL_SHOP_FOLLOW, "https://api.mall.example/mall_shop/follow");//关注店铺
        urls.put(UrlName.MALL_SHOP_UNFOLLOW, "https://api.mall.example/mall_shop/unfollow");//取消关注店铺

        urls.put(UrlName.MALL_COMMENT_READY, "https://api.mall.example/mall_comment/ready");//评论准备
        urls.put(UrlName.MALL_COMMENT_PUSH, "https://api.mall.example/mall_comment/publish");//发表评论
        urls.put(UrlName.MALL_COMMENT_LIST, "https://api.mall.example/mall_item/comment");//商品评论列表

        urls.put(UrlName.MALL_REFUND_APPLY, "https://api.mall.example/mall_refund/apply");//售后申请
        urls.put(UrlName.MALL_REFUND_SUBMIT, "https://api.mall.example/mall_refund/submit");//售后提交
        urls.put(UrlName.MALL_REFUND_CANCEL, "https://api.mall.example/mall_refund/cancel");//取消售后申请
        urls.put(UrlName.MALL_REFUND_HISTORY, "https://api.mall.example/mall_refund/history");//售后历史
        urls.put(UrlName.MALL_REFUND_DETAIL, "https://api.mall.example/mall_refund/detail");//售后详情
        urls.put(UrlName.MALL_WALL_SIFT_WALL, "https://api.mall.example/mall_wall_siftwall");//美美商城首页筛选
        urls.put(UrlName.MALL_WALL_SIFT_WALL_MORE, "https://api.mall.example/mall_wall_siftwall");//美美商城首页筛选
        //批发订单
        urls.put(UrlName.BMALL_CART, "https://api.mall.example/bmall_cart");//批发订单购物车
        urls.put(UrlName.BMALL_CART_ADD, "https://api.mall.example/bmall_cart/add");//批发订单购物车加入商品
        urls.put(UrlName.BMALL_ITEM, "https://api.mall.example/bmall_item");//批发订单商品
        urls.put(UrlName.BMALL_ORDER_CONFIRM, "https://api.mall.example/bmall_order/confirm");//批发订单确认页

        urls.put(UrlName.SEARCH, "https://api.mall.example/mall_search/item");//商品搜索
        urls.put(UrlName.SEARCH_MORE, "https://api.mall.example/mall_search/itemmore");//商品搜索更多
        urls.put(UrlName.SERVICE_NUMBER, "https://api.mall.example/zbh_service");//客服电话
        urls.put(UrlName.CHECK_UPDATE_APP, "https://api.mall.example/version");//版本更新
        urls.put(UrlName.USER_CONFIG_INFO, "https://api.mall.example/user_me/config");//用户配置信息

        return urls;
    }

    /**
     * 初始化友盟
     */
    public void initUmeng() {
        // Debug logging is switched off before register is called. Registration reports back only
        // through the callback, and initUmengNotification is called as soon as register returns,
        // not from inside the callback, so the handlers are installed whether or not a token ever
        // arrives.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.setDebugMode(false);
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i(TAG, "device_token1=" + deviceToken);
                // TextUtils.isEmpty is true for both null and "", so an absent token is only
                // logged. Only a non-empty token reaches upLoadDeviceToken.
                if (TextUtils.isEmpty(deviceToken)) {
                    Log.i(TAG, "获取设备号失败");
                } else {
                    //上传到服务器
                    upLoadDeviceToken(deviceToken);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // Both failure strings are logged together, joined by a semicolon; no retry is
                // made here.
                Log.i(TAG, "获取设备号失败=" + s + ";" + s1);
            }
        });

        initUmengNotification();
    }

    /**
     * Wraps the token in a params map under the key "deviceToken" and passes it to a
     * NetworkRequest get call on a new request object. Both callbacks have empty bodies, so
     * neither outcome changes any state in the app.
     */
    public void upLoadDeviceToken(String deviceToken) {
        NetworkRequest networkRequest = new NetworkRequest();
        Map<String, String> params = new HashMap<>();
        params.put("deviceToken", deviceToken);
        networkRequest.get("https://api.mall.example/user_user/setpushtoken", params, false, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(int status, String message) {

            }
        });
    }

    /**
     * 初始化通知栏
     */
    @SuppressLint("SimpleDateFormat")
    private void initUmengNotification() {
        // Installs two handlers on the same PushAgent. The first builds the notification shown for
        // each incoming message. The second runs when the user taps a notification that carries a
        // custom action.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                //客户端将从custom字段中取出我们需要的动作和地址。
                UmengMsgCustomBean msgCustomBean = new Gson().fromJson(msg.custom, UmengMsgCustomBean.class);
                // The parsed custom payload is posted on the default EventBus before any
                // notification is built, so subscribers hear of every arriving message even if it
                // is never tapped.
                EventBus.getDefault().post(new NotificationEvent(msgCustomBean));
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setSmallIcon(R.drawable.ic_notification_large);
                } else {
                    builder.setSmallIcon(R.drawable.ic_notification_large);
                }
                // The large icon is decoded from the drawable resource again for each message that
                // arrives.
                Bitmap largeBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_notification_large);
                builder.setLargeIcon(largeBitmap);
                builder.setContentTitle(msg.title);
                builder.setContentText(msg.text);
                builder.setTicker(msg.ticker);
                // Auto-cancel removes the notification once it is tapped. The defaults add the
                // system sound and vibration but not the notification light.
                builder.setAutoCancel(true);
                builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
                // The collapsed view may cut msg.text to a single line, so the big-text style
                // repeats the title and the full text for the expanded view.
                NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
                bigStyle.bigText(msg.text);
                bigStyle.setBigContentTitle(msg.title);
                builder.setStyle(bigStyle);
                return builder.build();
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        /**
         * 自定义行为的回调处理
         * UmengNotificationClickHandler是在BroadcastReceiver中被调用，故
         * 如果需启动Activity，需添加Intent.FLAG_ACTIVITY_NEW_TASK
         * */
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Logs the title, text, custom payload and ticker in one comma-separated line for
                // each tapped message.
                Log.i(TAG, "UMessage=" + msg.title + "," + msg.text + "," + msg.custom + "," + msg.ticker);
                // A message with an empty custom payload does nothing on tap. With a payload, a
                // user with no sign only sees a toast, and the payload is parsed only after the
                // sign check passes.
                if (!TextUtils.isEmpty(msg.custom)) {
                    if (TextUtils.isEmpty(UserConfig.getSign())) {
                        XMToast.makeText("请登录后查看", Toast.LENGTH_SHORT).show();
                    } else {
                        UmengMsgCustomBean msgCustomBean = new Gson().fromJson(msg.custom, UmengMsgCustomBean.class);
                        // Host为home时跳转到首页，其余交给路由处理
                        if ("home".equals(Uri.parse(msgCustomBean.getLink()).getHost())) {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(intent);
                        } else {
                            // Any other host is handed unchanged to UriDispatcherUtil, which is
                            // given the application context.
                            UriDispatcherUtil.jump(getApplicationContext(), msgCustomBean.getLink());
                        }
                    }
                }
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

    }

}
