/*
 * Shows the item list of one market category, with pull-down refresh, pull-up paging and a sort
 * menu in a popup. The category id comes from the page arguments and the sort value from the
 * chosen menu option. Both go to SubCategoryPresenter on resume, on pull-down, on paging and on
 * sort changes. A pull-down result is not shown; instead it makes the parent TabMarketFragment
 * rebuild every page while keeping the current tab. Other results replace or extend the list, and
 * the first full load builds the sort popup from that result's first sift group.
 */
package com.renvatra.flylamp.market.home.subcategory;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.market.categorysettings.MyItemDecoration;
import com.renvatra.flylamp.market.home.TabMarketFragment;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.common.widget.androidPicker.common.util.ConvertUtils;

public class SubCategoryFragment extends BaseMvpFragment<ISubCategoryView, SubCategoryPresenter>
    implements ISubCategoryView, View.OnClickListener {

  /**
   * Null when the arguments carry no non-empty value, and the presenter then sends no category id.
   */
  private String categoryId;
  private PtrRecyclerView ptrList;
  private SubCategoryPtrAdapter subCategoryPtrAdapter;
  private TextView tvOrder;
  /**
   * Sort value from the menu; while it is null it is left out of requests.
   */
  private String general;
  private PopupWindow popupWindow;
  /**
   * Last shown result, which the sort popup reads its options from; null means no page has loaded
   * yet.
   */
  SubCategoryBean bean;
  private TabMarketFragment parentFragment;
  /**
   * Set by a pull-down, so the next result or error is handled as its answer rather than shown.
   */
  private boolean isPullDownRefresh = false ;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    // Reads the key that TabMarketFragment writes the category value under.
    if (!TextUtils.isEmpty(bundle.getString("values"))) {
      categoryId = bundle.getString("values");
    }
  }

  public void setGeneral(String general) {
    this.general = general;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.customer_market_fragment_subcategory;
  }

  @Override
  protected void initView(View rootView) {
    // Pages are created through the tab screen's child fragment manager, so the parent is that
    // TabMarketFragment.
    parentFragment = (TabMarketFragment) getParentFragment();
    ptrList = rootView.findViewById(R.id.ptr_list);
    subCategoryPtrAdapter = new SubCategoryPtrAdapter(getActivity());
    tvOrder = rootView.findViewById(R.id.tv_order);
    tvOrder.setOnClickListener(this);
    ptrList.setLayoutManager(new LinearLayoutManager(getContext()));
    Paint paint = new Paint();
    paint.setColor(Color.parseColor("#EBEBEB"));
    Paint insetPaint = new Paint();
    insetPaint.setColor(getResources().getColor(R.color.customer_market_bg_light));
    ptrList.getRefreshContentView().addItemDecoration(
        new MyItemDecoration(12, 1, paint, 0, insetPaint));
    ptrList.setAdapter(subCategoryPtrAdapter);
    // BOTH turns on both pull-down and pull-up for the list.
    ptrList.setMode(PtrRecyclerView.Mode.BOTH);
    ptrList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
      @Override
      public void onPullDown() {
        // Set before the request so that onLoadSuccess knows the result answers this pull-down.
        isPullDownRefresh = true ;
        presenter.requestItems(categoryId, general, null);
      }

      @Override
      public void onPullUp() {
        // Stops paging once the presenter has reported the end; the pull then just ends.
        if (!presenter.isEnd()) {
          presenter.requestItemsMore(categoryId, general, null);
        } else {
          ptrList.refreshComplete();
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_order:
        // The sort options come with a loaded page; before one has loaded there is none to show.
        if (bean == null) {
          break;
        }
        tvOrder.setTextColor(getResources().getColor(R.color.customer_market_yellow));
        tvOrder.setCompoundDrawablesWithIntrinsicBounds(null,
            null, getResources().getDrawable(R.drawable.customer_market_ic_triangle_up), null);
        getPopupWindow();
        popupWindow.showAsDropDown(v);
        break;
      default:
        break;
    }
  }

  /**
   * Builds the popup the first time, from the current bean. After that, calls only dismiss it, so
   * its options stay those of that bean until the touch handler drops it.
   */
  private void getPopupWindow() {
    if (popupWindow != null) {
      popupWindow.dismiss();
    } else {
      initPopupWindow();
    }
  }

  protected void initPopupWindow() {
    final View popupWindowView = LayoutInflater.from(getContext())
        .inflate(R.layout.customer_market_popup_window, null, false);
    // The last argument makes the popup focusable.
    popupWindow = new PopupWindow(popupWindowView, ConvertUtils.toPx(106),
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    // Whenever the popup closes, resets the sort label's color and arrow that onClick set when it
    // opened.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        tvOrder.setTextColor(getResources().getColor(R.color.customer_market_text_common));
        tvOrder.setCompoundDrawablesWithIntrinsicBounds(null,
            null, getResources().getDrawable(R.drawable.customer_market_ic_triangle), null);
      }
    });

    // A touch on the shown popup closes it and sets popupWindow to null, so the next
    // getPopupWindow builds a new popup from the current bean. Returning false does not consume
    // the touch.
    popupWindowView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (popupWindowView != null) {
          if (popupWindowView.isShown()) {
            popupWindow.dismiss();
            tvOrder.setTextColor(getResources().getColor(R.color.customer_market_text_common));
            tvOrder.setCompoundDrawablesWithIntrinsicBounds(null,
                null, getResources().getDrawable(R.drawable.customer_market_ic_triangle), null);
            popupWindow = null;
          }
        }
        return false;
      }
    });

    // RecyclerView sort menu
    RecyclerView rvSortMenu = popupWindowView.findViewById(R.id.rv_sort_menu);
    final SortMenuRVAdapter smAdapter = new SortMenuRVAdapter(getActivity());
    smAdapter.setSortMenuClickListener(new SortMenuRVAdapter.OnSortMenuClickListener() {
      @Override
      public void OnSortMenuClicked(String value, String desc, boolean isFirst) {
        setGeneral(value);
        tvOrder.setText(desc);
        if (!isFirst) {
          presenter.requestItems(categoryId, value, null);
          popupWindow.dismiss();
        }
      }
    });
    // Only the first sift group's options fill the menu. bean must be non-null here, which onClick
    // checks and onLoadSuccess ensures.
    smAdapter.setData(bean.getSifts().get(0).getOptions());
    // Row scrolling is turned off, and the popup's height wraps its content.
    rvSortMenu.setLayoutManager(new LinearLayoutManager(getActivity()) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    });
    Paint paint1 = new Paint();
    paint1.setColor(Color.parseColor("#EBEBEB"));
    rvSortMenu
        .addItemDecoration(new MyItemDecoration(0, 1, paint1, 0));
    rvSortMenu.setAdapter(smAdapter);

  }

  @Override
  public SubCategoryPresenter createPresenter() {
    return new SubCategoryPresenter();
  }

  @Override
  public void onError(int errCode, String errMsg) {
    ptrList.refreshComplete();
    // A failed pull-down leaves the next result to fill this list.
    isPullDownRefresh = false ;
  }

  /**
   * An answer to a pull-down only triggers refreshAllPagers, which rebuilds every page; its result
   * is dropped and bean keeps the old value. Otherwise a null result is ignored, a refresh
   * replaces the list and makes sure the popup exists, and a paging result is appended.
   */
  @Override
  public void onLoadSuccess(SubCategoryBean result, boolean isRefresh) {
    ptrList.refreshComplete();
    if (isPullDownRefresh) {
      isPullDownRefresh = false ;
      parentFragment.refreshAllPagers();
    } else {
      if (result == null) {
        return;
      }
      bean = result;
      if (isRefresh) {
        subCategoryPtrAdapter.setData(result);
        getPopupWindow();
      } else {
        subCategoryPtrAdapter.addData(result);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads the first page on every resume with the current category and sort value.
    refreshData();
  }

  private void refreshData() {
    presenter.requestItems(categoryId, general, null);
  }
}
