/*
 * Lists goods categories with pull-to-refresh, a right-side delete swipe menu and drag reordering,
 * and links to the add-category and batch-edit screens. Data comes from
 * GoodsCategoryPresenter.requestData, which runs on every onResume, each pull-down and every
 * AddCategoryEvent. Its result comes back through onLoadSuccess or onError, and both end the
 * refresh animation. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroy. The context set in onCreate is used later by the adapter and the swipe-menu builder.
 */
package com.renvatra.flylamp.goodsManage.home.goodscategory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.util.event.AddCategoryEvent;
import com.renvatra.flylamp.widgets.helper.OnStartDragListener;
import com.renvatra.flylamp.widgets.helper.SimpleItemTouchHelperCallback;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.widget.ptr.PtrSlidRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品管理分类管理
 */
public class GoodsCategoryFragment extends BaseMvpFragment<IGoodsCategoryView, GoodsCategoryPresenter> implements IGoodsCategoryView, View.OnClickListener {
    private Context context;
    private PtrSlidRecyclerView prvGoodsCategory;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Reads itemTouchHelper only when called, so it works only after initView has created the
     * helper.
     */
    private OnStartDragListener startDragListener = new OnStartDragListener() {
        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            itemTouchHelper.startDrag(viewHolder);
        }
    };
    private GoodsCategoryAdapter categoryAdapter;

    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The delete item is 88dp wide and fills the row height; it goes into the right-side
            // menu only, so no left menu is built.
            int width = ScreenUtils.dp2px(88);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackgroundColor(Color.parseColor("#ff482d"))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    private OnSwipeMenuItemClickListener swipeMenuItemListener
            = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // Tapping a menu item closes that row's menu with an animation.
            closeable.smoothCloseMenu();
        }
    };
    private TextView tvAddCategory;
    private TextView tvBatchManage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goodscategory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View rootView) {
        prvGoodsCategory = (PtrSlidRecyclerView) rootView.findViewById(R.id.prv_goodscategory);
        // Only pull-down is enabled, so onPullUp has nothing to do.
        prvGoodsCategory.setMode(PtrSlidRecyclerView.Mode.PULL_DOWN);
        prvGoodsCategory.setRefreshListener(new PtrSlidRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestData();
            }

            @Override
            public void onPullUp() {
            }
        });
        // The built-in long-press drag and swipe-to-dismiss are turned off, so a drag starts only
        // through an explicit startDrag call on the attached ItemTouchHelper.
        prvGoodsCategory.getSwipeMenuRecyclerView().setLongPressDragEnabled(false);
        prvGoodsCategory.getSwipeMenuRecyclerView().setItemViewSwipeEnabled(false);
        prvGoodsCategory.getSwipeMenuRecyclerView().setSwipeMenuItemClickListener(swipeMenuItemListener);
        prvGoodsCategory.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        categoryAdapter = new GoodsCategoryAdapter(context);
        categoryAdapter.setOnStartDragListener(startDragListener);
        prvGoodsCategory.setAdapter(categoryAdapter);
        // The callback is built on the adapter, whose onItemMove reorders the backing list to
        // match a drag.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(categoryAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(prvGoodsCategory.getSwipeMenuRecyclerView());

        tvAddCategory = (TextView) rootView.findViewById(R.id.tv_add_category);
        tvAddCategory.setOnClickListener(this);
        tvBatchManage = (TextView) rootView.findViewById(R.id.tv_batch_manage);
        tvBatchManage.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns, so changes made on the add or batch-edit screens
        // appear without a manual refresh.
        presenter.requestData();
    }

    /**
     * Delivered through the default EventBus, which this fragment joins in onCreate.
     */
    @Subscribe
    public void onEvent(AddCategoryEvent event) {
        presenter.requestData();
    }

    @Override
    public GoodsCategoryPresenter createPresenter() {
        return new GoodsCategoryPresenter();
    }


    @Override
    public void onLoadSuccess(GoodsCategoryBean response, boolean isRefresh) {
        prvGoodsCategory.refreshComplete();
        // A null response leaves the current rows in place.
        if (response != null) {
            categoryAdapter.setData(response);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Only ends the refresh animation; the list keeps its previous contents.
        prvGoodsCategory.refreshComplete();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Routes by view id to the add-category or batch-edit screen through app URIs; any other
        // id is ignored.
        switch (v.getId()){
            case R.id.tv_add_category:
                UriDispatcher.getInstance().dispatch(context,"flylamp://addCategory");
                break;
            case R.id.tv_batch_manage:
                UriDispatcher.getInstance().dispatch(context,"flylamp://editCategories");
                break;
        }

    }
}
