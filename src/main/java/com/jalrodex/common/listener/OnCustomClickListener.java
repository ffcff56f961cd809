/*
 * Base click listener: each click is first checked for connectivity, then routed to onFastClick or
 * onNormalClick by FastClickUtil.isFastClick, and subclasses override only the hooks they need.
 */
package com.jalrodex.common.listener;

import android.view.View;

import com.jalrodex.common.broadcastReceiver.NetworkBroadcastReceiver;
import com.jalrodex.common.util.FastClickUtil;
import com.jalrodex.common.util.XMToast;

/**
 * @desc 抽象的点击事件监听器
 */
public abstract class OnCustomClickListener implements View.OnClickListener, View.OnLongClickListener {
    @Override
    public void onClick(View v) {
        //如果网络不通且需要检查网络,则提示错误
        if (NetworkBroadcastReceiver.isNetworkConnected(v.getContext())) {
        } else {
            // checkNetwork returns true unless overridden, so offline clicks stop here with a
            // toast; a subclass returns false to let them through.
            if (checkNetwork()) {
                XMToast.showShortToast("网络连接错误");
                return;
            }
        }
        //重复点击拦截
        if (FastClickUtil.isFastClick()) {
            // When isFastClick is true the click comes here instead of onNormalClick; the default
            // body does nothing.
            onFastClick(v);
        } else {
            onNormalClick(v);
        }
    }
    
    //重复点击的监听处理，如请求接口
    public void onFastClick(View v) {
    }
    
    //点击事件监听处理，如页面跳转
    public void onNormalClick(View v) {
    }
    
    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed.
        return false;
    }
    
    public boolean checkNetwork() {
        return true;
    }
}
