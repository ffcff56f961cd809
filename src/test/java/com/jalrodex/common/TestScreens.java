package com.jalrodex.common;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.application.BaseApplication;
import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain application, screen and presenter on the shared base, for the jobs of the base that no
 * app screen in the build runs yet.
 */
public class TestScreens {

    /** Starts like the app: BaseApplication runs CommonInit, then the stored session is restored. */
    public static class App extends BaseApplication {
        @Override
        public void onCreate() {
            super.onCreate();
            UserConfig.init();
        }

        @Override
        protected HashMap<UrlName, String> getUrls() {
            HashMap<UrlName, String> urls = new HashMap<>();
            urls.put(UrlName.ME, "https://api.mall.example/user_me");
            return urls;
        }
    }

    public static class Page {
        public List<Map<String, Object>> list;
        public String wp;
        public boolean isEnd;
    }

    /** Package-private and declaring its own callback, like several of the app's view interfaces. */
    interface IListView extends BaseMvpView<Page> {
        @Override
        void onLoadSuccess(Page page, boolean isRefresh);
    }

    public static class ListPresenter extends BasePresenter<IListView> {
        public void load(String url, final boolean more) {
            Map<String, String> params = more ? argsAddWp(null) : null;
            networkRequest.get(url, params, true, new NetworkCallback<Page>() {
                @Override
                protected void onSuccess(Page page) {
                    isEnd = page.isEnd;
                    wp = page.wp;
                    getView().onLoadSuccess(page, !more);
                }

                @Override
                protected void onFail(int code, String message) {
                    getView().onError(code, message);
                }
            });
        }
    }

    /** A list screen: the first page on start, pull-down reloads, pull-up appends until isEnd. */
    public static class ListActivity extends BaseMvpActivity<IListView, ListPresenter> implements IListView {
        public static String url = "https://api.example/test/list";
        public final List<Object> rows = new ArrayList<>();
        public Page lastPage;
        public int errorCode;
        public boolean onMainThread;
        public PtrRecyclerView list;

        @Override
        protected int getLayoutId() {
            return R.layout.common_progress;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            list = new PtrRecyclerView(this);
            ((ViewGroup) findViewById(R.id.common_content)).addView(list);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(String.valueOf(rows.get(position)));
                }

                @Override
                public int getItemCount() {
                    return rows.size();
                }
            });
            list.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
                @Override
                public void onPullDown() {
                    presenter.load(url, false);
                }

                @Override
                public void onPullUp() {
                    if (!presenter.isEnd()) {
                        presenter.load(url, true);
                    }
                }
            });
            presenter.load(url, false);
        }

        @Override
        public ListPresenter createPresenter() {
            return new ListPresenter();
        }

        @Override
        public void onLoadSuccess(Page page, boolean isRefresh) {
            list.refreshComplete();
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            lastPage = page;
            if (isRefresh) {
                rows.clear();
            }
            for (Map<String, Object> row : page.list) {
                rows.add(row.get("id"));
            }
            list.getRefreshContentView().getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onError(int code, String message) {
            list.refreshComplete();
            errorCode = code;
        }
    }
}
