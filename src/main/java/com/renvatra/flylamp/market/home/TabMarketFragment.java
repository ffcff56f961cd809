/*
 * Hosts the market screen: a search box, a back button, and a tab strip bound to a pager of
 * category pages. On each resume, and when a page calls refreshAllPagers, it saves the value of
 * the current tab and has the presenter reload the categories. onLoadSuccess builds one page per
 * category and switches the tabs between fixed and scrollable at five. It then selects the tab
 * whose value was saved and scrolls the strip toward it. The saved value is read from the previous
 * result, so saving must happen before the new result is stored in marketBean.
 */
package com.renvatra.flylamp.market.home;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.market.home.subcategory.SubCategoryFragment;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TabMarketFragment extends BaseMvpFragment<ITabMarketView, TabMarketPresenter> implements
    ITabMarketView {

  private TabLayout tlTabLayout;
  private EditText etSearch;
  private ViewPager vpCategory;
  private CategoryPagerAdapter categoryPagerAdapter;
  private ArrayList<String> titles;
  private ArrayList<String> categoryIds;
  private List<SubCategoryFragment> fragments = new ArrayList<>();
  private String categoryId;
  private String general;
  private int currentItem = 0;
  /**
   * Value of the tab to reopen after the next category load; null means the first tab.
   */
  private String selectGroupId = null;
  /**
   * Latest category result; getSelectGroupId reads tab values from it by pager index.
   */
  private TabMarketBean marketBean;

  @Override
  protected int getLayoutId() {
    return R.layout.customer_market_fragment_tab_market;
  }

  @Override
  protected void initView(View rootView) {
    etSearch = rootView.findViewById(R.id.et_search);
    etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean consumed = false;
        // Only the keyboard's search action is handled; other actions return false and pass on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          if (!TextUtils.isEmpty(etSearch.getText())) {
            InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
              // 隐藏软键盘
              imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            startSearch();
          }
          // The search action is consumed even when the box is empty, so nothing else handles it.
          consumed = true;
        }
        return consumed;
      }
    });
    tlTabLayout = (TabLayout) rootView.findViewById(R.id.tl_tab_layout);
    vpCategory = (ViewPager) rootView.findViewById(R.id.vp_category);
    tlTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    // The strip takes its tabs from the pager's adapter, with titles from getPageTitle.
    tlTabLayout.setupWithViewPager(vpCategory);
    // Uses the child fragment manager, so the pages are children of this fragment and can reach it
    // through getParentFragment.
    categoryPagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
    vpCategory.setAdapter(categoryPagerAdapter);
    rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Categories reload on every resume, and each result rebuilds all tabs. The tab shown now
    // is saved first, so the rebuilt tabs reopen on it.
    if (categoryPagerAdapter.getCount() > 0) {
      // A non-empty adapter means a result has loaded, so marketBean holds the list this index is
      // read from.
      selectGroupId = getSelectGroupId(vpCategory.getCurrentItem());
    }
    presenter.requestCategory();
  }

  private void startSearch() {
    String key = String.valueOf(etSearch.getText());
    // The search text goes into the route's key parameter encoded, so &, #, % and spaces keep.
    UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://searchResult?key=" + Uri.encode(key));
  }

  @Override
  public TabMarketPresenter createPresenter() {
    return new TabMarketPresenter();
  }

  /**
   * A failed category load changes nothing, and the tabs from the last result stay.
   */
  @Override
  public void onError(int errCode, String errMsg) {

  }

  @Override
  public void onLoadSuccess(TabMarketBean result, boolean isRefresh) {
    if (result != null) {
      marketBean = result;
      List<TabMarketBean.ListBean> list = result.getList();
      // Titles and values get new lists on each load, but fragments is cleared in place because
      // the adapter holds that same list.
      titles = new ArrayList<String>();
      categoryIds = new ArrayList<String>();
      fragments.clear();
      for (int i = 0; i < list.size(); i++) {
        TabMarketBean.ListBean listBean = list.get(i);
        // Each page gets the category's name and value as arguments, and the page reads the value
        // as its category id.
        SubCategoryFragment fragment = new SubCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", listBean.getName());
        bundle.putString("values", listBean.getValue());
        fragment.setArguments(bundle);
        fragments.add(fragment);
        titles.add(listBean.getName());
        categoryIds.add(listBean.getValue());
      }
      // Up to five tabs are laid out as fixed tabs and more become scrollable;
      // getTablayoutOffsetWidth uses the same limit of five.
      if (list.size() <= 5) {
        tlTabLayout.setTabMode(TabLayout.MODE_FIXED);
      } else {
        tlTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
      }
      categoryPagerAdapter.setFragments(fragments, titles);
      // Reopens the tab whose value was saved by refreshAllPagers or onResume, or the first tab if
      // nothing was saved.
      setTabSelectedPosition(marketBean);
    }
  }

  private void setTabSelectedPosition(TabMarketBean bean) {
    int selectItem = getNewSelectId(selectGroupId, bean);
    vpCategory.setCurrentItem(selectItem);
    recompulateTlScrollPos(selectItem, bean);
  }

  private void recompulateTlScrollPos(final int pos, final TabMarketBean bean) {
    // Posted, so the scroll runs after the tab changes made in this pass have been handled.
    tlTabLayout.post(new Runnable() {
      @Override
      public void run() {
        int width = getTablayoutOffsetWidth(pos, bean);
        tlTabLayout.smoothScrollTo(width, 0);
      }
    });
  }

  /**
   * Estimates the strip's scroll offset by taking each tab as one fifth of the screen width (one
   * nth when there are n < 5 tabs), leaving two tabs to the left of the selected one. Example:
   * screen 1080 px, eight tabs, index 4 gives maxLength 5 and scroll index 2, so the offset is
   * 1080 * 2 / 5 = 432. Indexes 0 and 1 give 0, and so does a missing list.
   */
  private int getTablayoutOffsetWidth(int index, TabMarketBean bean) {
    int maxLength = 0;
    int compulateScrollIndex = 0;
    if (bean == null || bean.getList() == null) {
      maxLength = 0;
    } else if (bean.getList().size() > 5) {
      maxLength = 5;
    } else {
      maxLength = bean.getList().size();
    }
    if (maxLength == 0) {
      return 0;
    }

    if (index < 2) {
      compulateScrollIndex = 0;
    } else {
      compulateScrollIndex = (index - 2);
    }
    // Multiplying before dividing keeps the integer result from dropping to zero: 1080 * 1 / 5 =
    // 216, whereas 1080 * (1 / 5) would be 0.
    return ScreenUtils.instance(getActivity()).getScreenWidth() * compulateScrollIndex / maxLength;
  }

  /**
   * Called by a page after its pull-down refresh: saves the current tab's value, then reloads the
   * categories, so every page is rebuilt and that tab stays selected.
   */
  public void refreshAllPagers() {
    currentItem = vpCategory.getCurrentItem();
    selectGroupId = getSelectGroupId(currentItem);
    presenter.requestCategory();
  }

  /**
   * Returns the index of the first category whose value equals the saved one. A null value, a
   * missing or empty list, or no match all give 0. Example: a saved value matching the third entry
   * gives 2.
   */
  private int getNewSelectId(String selectGroupId, TabMarketBean bean) {
    int selectItem = 0;
    if (selectGroupId == null) {
      selectItem = 0;
    } else {
      if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
        for (int i = 0; i < bean.getList().size(); i++) {
          TabMarketBean.ListBean itemBean = bean.getList().get(i);
          if (TextUtils.equals(selectGroupId, itemBean.getValue())) {
            selectItem = i;
            break;
          }
        }
      }
    }
    return selectItem;
  }

  /**
   * Reads the value at the given pager index from the current result and returns null before any
   * result. The index must lie within that list.
   */
  public String getSelectGroupId(int selectNum) {
    if (marketBean != null && marketBean.getList() != null) {
      TabMarketBean.ListBean listBean = marketBean.getList().get(selectNum);
      return listBean.getValue();
    }
    return null;
  }
}
