/*
 * Builds the app's main tabbed screen and ties it to its lifecycle, push, analytics and login
 * state. getTabInfos describes each tab (tag, fragment class, label, text colours, login jump URI
 * and icons) and returns the set the CustomMainActivity base works from. onCreate hides the title
 * bar, reports app start to the Umeng push agent, checks for updates only on a fresh launch,
 * initialises Umeng through MyApplication and registers with EventBus. onDestroy unregisters it
 * again. The back key exits only on a quick second press, and login or logout events re-run Umeng
 * setup or close the screen.
 */
package com.renvatra.flylamp;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.renvatra.flylamp.distributormanage.distributorhome.DistributorHomeFragment;
import com.renvatra.flylamp.market.home.TabMarketFragment;
import com.renvatra.flylamp.mine.home.TabMineFragment;
import com.renvatra.flylamp.newmedia.home.NewMediaFragment;
import com.renvatra.flylamp.platform.home.PlatformHomeFragment;
import com.renvatra.flylamp.rank.RankListFragment;
import com.renvatra.flylamp.shopHome.ShopHomeFragment;
import com.renvatra.flylamp.util.event.ShopHomeUnReadCountEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.jalrodex.common.activity.CustomMainActivity;
import com.jalrodex.common.eventBus.LoginEvent;
import com.jalrodex.common.eventBus.LogoutEvent;
import com.jalrodex.common.util.CheckUpdateAppUtil;
import com.jalrodex.common.util.FastClickUtil;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.tab.CustomTabInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends CustomMainActivity {
    /**
     * Log tag used by the two log lines in onSaveInstanceState.
     */
    private final String TAG = "MainActivity";

    //增加新页面，直接在tabInfos里面添加新的Tab项目即可
    @Override
    protected CustomTabInfo[] getTabInfos() {

        CustomTabInfo tabInfoShop = new CustomTabInfo();
        tabInfoShop.setTag("小店");//用于下次重新回到指定页面
        tabInfoShop.setClss(ShopHomeFragment.class);//tab页面
        tabInfoShop.setDesc("小店");
        tabInfoShop.setColorSelected("#454545");//字体选中时颜色
        tabInfoShop.setColorUnselected("#999999");//字体未选中时颜色
        tabInfoShop.setJumpUriUnsigned(Uri.parse("flylamp://login"));//点击需要登陆跳转的页面
        tabInfoShop.setIconResSelected(R.drawable.ic_tab_shop_selected);//本地图片，选中时
        tabInfoShop.setIconResUnSelected(R.drawable.ic_tab_shop_unselected);//本地图片，未选中时

        CustomTabInfo tabInfoMarket = new CustomTabInfo();
        tabInfoMarket.setTag("市场");//用于下次重新回到指定页面
        tabInfoMarket.setClss(TabMarketFragment.class);//tab页面
        tabInfoMarket.setDesc("市场");
        tabInfoMarket.setColorSelected("#454545");//字体选中时颜色
        tabInfoMarket.setColorUnselected("#999999");//字体未选中时颜色
        tabInfoMarket.setJumpUriUnsigned(Uri.parse("flylamp://login"));//点击需要登陆跳转的页面
        tabInfoMarket.setIconResSelected(R.drawable.ic_tab_cate_selected);//本地图片，选中时
        tabInfoMarket.setIconResUnSelected(R.drawable.ic_tab_cate_unselected);//本地图片，未选中时

        CustomTabInfo tabInfoNewMedia = new CustomTabInfo();
        tabInfoNewMedia.setTag("新媒体");//用于下次重新回到指定页面
        tabInfoNewMedia.setClss(NewMediaFragment.class);//tab页面
        tabInfoNewMedia.setDesc("新媒体");
        tabInfoNewMedia.setColorSelected("#454545");//字体选中时颜色
        tabInfoNewMedia.setColorUnselected("#999999");//字体未选中时颜色
        tabInfoNewMedia.setJumpUriUnsigned(Uri.parse("flylamp://login"));//点击需要登陆跳转的页面
        tabInfoNewMedia.setIconResSelected(R.drawable.newmedia_ic_selected);//本地图片，选中时
        tabInfoNewMedia.setIconResUnSelected(R.drawable.newmedia_ic_normal);//本地图片，未选中时

        CustomTabInfo tabInfoMine = new CustomTabInfo();
        tabInfoMine.setTag("我的");//用于下次重新回到指定页面
        tabInfoMine.setClss(TabMineFragment.class);//tab页面
        tabInfoMine.setDesc("我的");
        tabInfoMine.setColorSelected("#454545");//字体选中时颜色
        tabInfoMine.setColorUnselected("#999999");//字体未选中时颜色
        tabInfoMine.setJumpUriUnsigned(Uri.parse("flylamp://login"));//点击需要登陆跳转的页面
        tabInfoMine.setIconResSelected(R.drawable.ic_tab_mine_selected);//本地图片，选中时
        tabInfoMine.setIconResUnSelected(R.drawable.ic_tab_mine_unselected);//本地图片，未选中时

        CustomTabInfo tabInfoFriends = new CustomTabInfo();
        tabInfoFriends.setTag("好友");//用于下次重新回到指定页面
        tabInfoFriends.setClss(DistributorHomeFragment.class);//tab页面
        tabInfoFriends.setDesc("好友");
        tabInfoFriends.setColorSelected("#454545");//字体选中时颜色
        tabInfoFriends.setColorUnselected("#999999");//字体未选中时颜色
        tabInfoFriends.setJumpUriUnsigned(Uri.parse("flylamp://login"));//点击需要登陆跳转的页面
        tabInfoFriends.setIconResSelected(R.drawable.ic_tab_friend_selected);//本地图片，选中时
        tabInfoFriends.setIconResUnSelected(R.drawable.ic_tab_friend_unselected);//本地图片，未选中时

        CustomTabInfo tabInfoPlatform = new CustomTabInfo();
        tabInfoPlatform.setTag("平台");//用于下次重新回到指定页面
        tabInfoPlatform.setClss(PlatformHomeFragment.class);//tab页面
        tabInfoPlatform.setDesc("平台");
        tabInfoPlatform.setColorSelected("#454545");//字体选中时颜色
        tabInfoPlatform.setColorUnselected("#999999");//字体未选中时颜色
        tabInfoPlatform.setJumpUriUnsigned(Uri.parse("flylamp://login"));//点击需要登陆跳转的页面
        tabInfoPlatform.setIconResSelected(R.drawable.ic_tab_shop_selected);//本地图片，选中时
        tabInfoPlatform.setIconResUnSelected(R.drawable.ic_tab_shop_unselected);//本地图片，未选中时

        CustomTabInfo tabInfoRank = new CustomTabInfo();
        tabInfoRank.setTag("排行榜");//用于下次重新回到指定页面
        tabInfoRank.setClss(RankListFragment.class);//tab页面
        tabInfoRank.setDesc("排行榜");
        tabInfoRank.setColorSelected("#454545");//字体选中时颜色
        tabInfoRank.setColorUnselected("#999999");//字体未选中时颜色
        tabInfoRank.setJumpUriUnsigned(Uri.parse("flylamp://login"));//点击需要登陆跳转的页面
        tabInfoRank.setIconResSelected(R.drawable.ic_tab_rank_selected);//本地图片，选中时
        tabInfoRank.setIconResUnSelected(R.drawable.ic_tab_rank_unselected);//本地图片，未选中时

        // Only the tabs placed in this array are returned to the base class, here four in the
        // order platform, rank, friends, mine. Building a CustomTabInfo above has no effect unless
        // it is also listed here.
        return new CustomTabInfo[]{tabInfoPlatform, tabInfoRank, tabInfoFriends, tabInfoMine};
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Logging the same bundle before and after the super call shows in logcat what
        // super.onSaveInstanceState wrote into it.
        Log.i(TAG, "onSaveInstanceState bundle=" + bundle);
        super.onSaveInstanceState(bundle);
        Log.i(TAG, "onSaveInstanceState bundle1=" + bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);

        titleBar.hideTitleBar();

        //友盟推送统计应用启动
        PushAgent.getInstance(this).onAppStart();

        // savedInstanceState is null only when the activity is created fresh, not when it is
        // rebuilt from saved state, so the update check does not repeat on recreation.
        if (savedInstanceState == null) {
            //第一次进入App，才需要检查更新|第一次进入App判定在onCreate，而不是在Splash启动页面
            CheckUpdateAppUtil.checkUpdateApp(this);
        }
        ((MyApplication) getApplication()).initUmeng();
        // Registration must stay paired with the unregister in onDestroy. The @Subscribe handlers
        // below receive events only between the two calls, and without the unregister the bus
        // would keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and the onPause call below form a pair that lets Umeng analytics
        // time this page. Dropping either one unbalances the session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the back-key exit and the logout handler. It uses no
        // enter animation (0) for the next screen and the system fade_out for this one.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //捕获返回键,退出应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on. Any other key reaches the return false below without any
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When FastClickUtil.isFastClick reports this press as fast, the activity finishes.
            // Otherwise the toast asks the user to press back once more to exit, so a single press
            // never exits by itself.
            if (FastClickUtil.isFastClick()) {
                finish();
            } else {
                XMToast.makeText("再按一次退出应用", Toast.LENGTH_SHORT).show();
            }
        }
        // False is returned for every key, back included, so this method never reports an event as
        // consumed.
        return false;
    }

    /**
     * A login event re-runs the same MyApplication.initUmeng call made in onCreate, so Umeng setup
     * happens again after the user logs in.
     */
    @Subscribe
    public void onEvent(LoginEvent loginEvent) {
        ((MyApplication) getApplication()).initUmeng();
    }

    /**
     * On logout the main screen closes through finish(), so the fade-out override above also
     * applies here.
     */
    @Subscribe
    public void onEvent(LogoutEvent logoutEvent) {
        finish();
    }

    @Subscribe
    public void onEvent(ShopHomeUnReadCountEvent shopHomeUnReadCountEvent) {
    }
}
