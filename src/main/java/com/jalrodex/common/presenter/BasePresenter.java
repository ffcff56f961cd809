/*
 * A base MVP presenter that holds a NetworkRequest tied to the attached Activity, keeps the paging
 * state isEnd and wp, and wraps the view so error callbacks can trigger navigation. A static table
 * maps error codes to links. When a subclass calls onError(int, String) on the view returned by
 * getView, the proxy looks the code up, dispatches any link through UriDispatcher and finishes an
 * Activity view. It then hides progress and forwards the call to the real view. attachView must
 * run before network use so the request knows its Activity, and detachView drops that Activity and
 * clears the request.
 */
package com.jalrodex.common.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.common.route.UriDispatcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public abstract class BasePresenter<V extends BaseMvpView> extends MvpNullObjectBasePresenter<V> {

    protected final NetworkRequest networkRequest = new NetworkRequest();
    protected boolean isEnd;
    protected String wp;
    private boolean firstLoadingShown;

    /**
     * This table is static, so every presenter shares it and sees the same links for each error
     * code.
     */
    private static HashMap<Integer, String> code2Link = new HashMap<>();

    static {
        code2Link = new HashMap<>();
        setCodeLink(1002, "flylamp://login");
        setCodeLink(1003, "flylamp://region");
    }

    /**
     * Registering a code that already has a link replaces the old link.
     */
    public static void setCodeLink(int code, String link) {
        code2Link.remove(code);
        code2Link.put(code, link);
    }

    /**
     * Unregistered codes give null, which the proxy treats the same as an empty link, so nothing
     * is redirected.
     */
    public static String getCodeLink(int code) {
        return code2Link.get(code);
    }

    public static void removeCodeLink(int code) {
        code2Link.remove(code);
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
        // Only Activity views are passed on; with a Fragment view the request's activity stays
        // unset.
        if (view instanceof Activity) {
            networkRequest.setActivity((Activity) view);
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        networkRequest.setActivity(null);
        networkRequest.clear();
    }

    /**
     * wp is added only when it is non-empty, and a map passed in is modified in place. For
     * example, with wp "abc" and null args, a new map {wp=abc} is returned; with an empty wp, null
     * args comes back as null.
     */
    protected Map<String, String> argsAddWp(Map<String, String> args) {
        if (!TextUtils.isEmpty(wp)) {
            if (args == null) {
                args = new HashMap<>();
            }
            args.put("wp", wp);
        }
        return args;
    }


    public NetworkRequest getNetworkRequest() {
        return networkRequest;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    /**
     * The flag is set after the first call and nothing here resets it, so later calls never show
     * progress again.
     */
    protected void showFirstProgress(){
        if (!firstLoadingShown){
            getView().showProgress();
        }
        firstLoadingShown = true;
    }

    protected void showProgress() {
        getView().showProgress();
    }

    protected void hideProgress() {
        getView().hideProgress();
    }


    @NonNull
    @Override
    public V getView() {
        final V superView = super.getView();
        // getInterfaces lists only interfaces declared directly on the view's class. When several
        // extend BaseMvpView, the last one wins, and with none the unwrapped view is returned.
        Class<?>[] interfaces = superView.getClass().getInterfaces();
        Class<?> targetInterface = null;
        for (Class<?> item : interfaces) {
            if (BaseMvpView.class.isAssignableFrom(item)) {
                targetInterface = item;
            }
        }
        if (targetInterface != null) {
            //noinspection unchecked
            return (V) Proxy.newProxyInstance(targetInterface.getClassLoader(), new Class<?>[]{targetInterface}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if ("onError".equals(method.getName())) {
                        // For example, onError(1002, msg) finds the link registered for 1002 and
                        // dispatches it. Other onError signatures skip the lookup but still hide
                        // progress.
                        if (args.length == 2 && args[0] instanceof Integer && args[1] instanceof String) {
                            int code = (int) args[0];
                            String link = getCodeLink(code);
                            if (!TextUtils.isEmpty(link)) {
                                if (superView instanceof Activity) {
                                    UriDispatcher.getInstance().dispatch((Context) superView, link);
                                    ((Activity) superView).finish();
                                } else if (superView instanceof Fragment) {
                                    UriDispatcher.getInstance().dispatch(((Fragment) superView).getContext(), link);
                                }
                            }
                        }
                        superView.hideProgress();
                    }
                    // Every call, including onError, is still forwarded to the real view, so the
                    // view's own handling always runs after any redirect.
                    method.setAccessible(true);
                    return method.invoke(superView, args);
                }
            });
        }
        return superView;
    }
}
