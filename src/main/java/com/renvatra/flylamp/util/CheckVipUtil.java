/*
 * Requests the user config to learn membership and share abilities, and builds a dialog that
 * offers a jump to the vipRecharge address. checkVip reports the outcome through
 * OnCheckResultListener. The two showBuyVipDialog overloads differ only in whether the message and
 * positive label are fixed or passed in. CheckVipResultBean is the type that checkVip's callback
 * receives.
 */
package com.renvatra.flylamp.util;

import android.content.Context;
import android.view.View;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.widget.CommonAlertDialog;

public class CheckVipUtil {

    public static void checkVip(OnCheckResultListener onCheckResultListener) {
        // A new NetworkRequest per call, so concurrent checks do not share a request object.
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.get(UrlName.USER_CONFIG_INFO, null, true, new NetworkCallback<CheckVipResultBean>() {
            @Override
            protected void onSuccess(CheckVipResultBean result) {
                // A null listener is allowed; the result is then dropped.
                if (onCheckResultListener != null) {
                    onCheckResultListener.onCheckVipSuc(result);
                }
            }

            @Override
            protected void onFail(int code, String message) {
                if (onCheckResultListener != null) {
                    onCheckResultListener.onCheckVipFail(code, message);
                }
            }
        });
    }

    /**
     * Configures the title, a fixed membership-required message and two buttons on a new
     * CommonAlertDialog; both buttons dismiss it, and only the positive one then jumps to the
     * vipRecharge URI.
     */
    public static void showBuyVipDialog(Context context) {
        CommonAlertDialog dialog = new CommonAlertDialog(context);
        dialog.setTitle("提示");
        dialog.setMessage("成为会员后才可以分享，赚取更多的钱");
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("立即充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UriDispatcherUtil.jump(context, "flylamp://vipRecharge");
            }
        });
    }

    /**
     * Same as the fixed-text overload but with the caller's message and positive button label; the
     * cancel label and jump target stay fixed.
     */
    public static void showBuyVipDialog(Context context, String message, String positiveBtn) {
        CommonAlertDialog dialog = new CommonAlertDialog(context);
        dialog.setTitle("提示");
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(positiveBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UriDispatcherUtil.jump(context, "flylamp://vipRecharge");
            }
        });
    }

    public interface OnCheckResultListener {

        /**
         * Called on success with the CheckVipResultBean the request returned.
         */
        void onCheckVipSuc(CheckVipResultBean result);

        void onCheckVipFail(int code, String message);
    }

    /**
     * Before any setter runs, isVip is false and shareAbilities is null.
     */
    public static class CheckVipResultBean {

        private boolean isVip;
        private ShareAbilitiesBean shareAbilities;

        public boolean isVip() {
            return isVip;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }

        public ShareAbilitiesBean getShareAbilities() {
            return shareAbilities;
        }

        public void setShareAbilities(ShareAbilitiesBean shareAbilities) {
            this.shareAbilities = shareAbilities;
        }

        /**
         * Three flags, one per share ability named wxTimeline, wxSession and xcx; each reads false
         * until set.
         */
        public static class ShareAbilitiesBean {

            private boolean wxTimeline;
            private boolean wxSession;
            private boolean xcx;

            public boolean isWxTimeline() {
                return wxTimeline;
            }

            public void setWxTimeline(boolean wxTimeline) {
                this.wxTimeline = wxTimeline;
            }

            public boolean isWxSession() {
                return wxSession;
            }

            public void setWxSession(boolean wxSession) {
                this.wxSession = wxSession;
            }

            public boolean isXcx() {
                return xcx;
            }

            public void setXcx(boolean xcx) {
                this.xcx = xcx;
            }
        }
    }
}
