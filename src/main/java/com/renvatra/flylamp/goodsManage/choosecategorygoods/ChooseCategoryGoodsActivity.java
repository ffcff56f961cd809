/*
 * Lets the user pick goods for a category and remembers the picks across pages, searches and
 * refreshes. On save it either writes the category to the server or hands the ids back by event.
 * Loads go through the presenter; onLoadSuccess merges the server's pre-ticked goods into itemIds
 * and marks the rows. The adapter's tap callback then rewrites itemIds for the rows currently
 * shown. With a category name present, saving calls directEditCategory and the event is posted
 * only after onEditSuccess; without one, the event is posted at once.
 */
package com.renvatra.flylamp.goodsManage.choosecategorygoods;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.goodsManage.goodssearch.TextChangeListener;
import com.renvatra.flylamp.util.event.CategoryGoodsChosenEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ChooseCategoryGoodsActivity extends BaseMvpActivity<IChooseCategoryGoodsView, ChooseCategoryGoodsPresenter> implements IChooseCategoryGoodsView {

    private PtrRecyclerView    prvCategory;
    private CategoryGoodsAdapter  adapter;
    private EditText           etSearch;
    private String groupId;
    private String             keyword;
    private ImageView          ivEditDelete;
    private String             categoryName;
    /**
     * The chosen ids across everything loaded so far; the save button counts them and saving sends
     * them.
     */
    private List<String>       itemIds;
    /**
     * The same bean the adapter holds, so pages appended by addData are in its list too.
     * onSelected uses it to know which rows are on screen.
     */
    private CategoryGoodsBean  shown;
    /**
     * Ids already met in any load. The server's ticked flag is taken only the first time an id is
     * met.
     */
    private Set<String>        seen = new HashSet<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choosegoods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getQueryParameter("groupId");
        categoryName = getQueryParameter("categoryName");

        // groupName is a second source for the category name; either one makes saving go to the
        // server.
        if(TextUtils.isEmpty(categoryName)) {
            categoryName = getQueryParameter("groupName");
        }

        if(!TextUtils.isEmpty(getQueryParameter("itemIdsJson"))) {
            String itemIdsJson = getQueryParameter("itemIdsJson");
            // With the raw ArrayList class, Gson builds the list straight from the JSON array. A
            // blank parameter leaves itemIds null, and the next step makes it an empty list.
            itemIds = new Gson().fromJson(itemIdsJson, ArrayList.class);
        }

        if(itemIds == null) {
            itemIds = new ArrayList<>();
        }

        initView();
    }

    private void setRightTitle(List<String> itemIds) {
        titleBar.setRightText("保存(" + (itemIds == null ? 0 : itemIds.size()) + ")");
    }

    private void initView() {
        setTitle("选择分类商品");
        setRightTitle(itemIds);
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(categoryName)) {
                    goUpLoad();
                } else {
                    EventBus.getDefault().post(new CategoryGoodsChosenEvent(itemIds));
                    finish();
                }
            }
        });
        etSearch = (EditText) findViewById(R.id.et_search);
        ivEditDelete = (ImageView) findViewById(R.id.iv_edit_delete);
        ivEditDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString().trim())) {
                    ivEditDelete.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the box reloads the list with no keyword, since requestData leaves
                    // out an empty keyword.
                    ivEditDelete.setVisibility(View.GONE);
                    goSearch();
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // The search action is reported as handled even with empty text, so nothing else
                // reacts to it; an empty search is not sent.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(!TextUtils.isEmpty(etSearch.getText())) {
                        goSearch();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        prvCategory = (PtrRecyclerView) findViewById(R.id.prv_categorygoods);
        prvCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CategoryGoodsAdapter(this);
        adapter.setOnSelectedListener(new CategoryGoodsAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(List<String> itemIds) {
                // itemIds are the ticked rows shown; goods chosen on other pages or searches stay chosen
                for (CategoryGoodsBean.ListBean row : shown.getList()) ChooseCategoryGoodsActivity.this.itemIds.remove(row.getItemId());
                // Example: shown rows A, B, C and itemIds [A, X]; the user ticks B, so the adapter
                // gives [A, B]. Removing the shown ids leaves [X], and adding gives [X, A, B].
                ChooseCategoryGoodsActivity.this.itemIds.addAll(itemIds);
                setRightTitle(ChooseCategoryGoodsActivity.this.itemIds);
            }
        });
        prvCategory.setAdapter(adapter);
        prvCategory.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                // A pull-down reloads without a keyword and clears the search box and the stored
                // keyword, so a following pull-up pages the unfiltered list.
                presenter.requestData(groupId, null);
                keyword = "";
                etSearch.setText(keyword);
            }

            @Override
            public void onPullUp() {
                // At the end of the list the request is skipped, but refreshComplete still stops
                // the pull-up indicator.
                if(!presenter.isEnd()) {
                    presenter.requestMoreData(groupId, keyword);
                } else {
                    prvCategory.refreshComplete();
                }
            }
        });
        presenter.requestData(groupId, null);
    }

    private void goUpLoad() {
        presenter.directEditCategory(categoryName, groupId, itemIds);
    }

    public void goSearch() {
        keyword = etSearch.getText().toString();
        presenter.requestData(groupId, keyword);
    }

    @NonNull
    @Override
    public ChooseCategoryGoodsPresenter createPresenter() {
        return new ChooseCategoryGoodsPresenter();
    }

    @Override
    public void onLoadSuccess(CategoryGoodsBean response, boolean isRefresh) {
        prvCategory.refreshComplete();
        if(response != null) {
            // The goods the server has in the category join the chosen ones the first time they are
            // seen, so the user's unticks stay; rows show the choice. A page without a list has none.
            if (response.getList() != null) {
                for (CategoryGoodsBean.ListBean row : response.getList()) {
                    // Example: itemIds is empty and the server marks A ticked on the first load,
                    // so A is added. If the user then unticks A, a refresh that marks A again
                    // leaves it out, because seen already holds A.
                    if (seen.add(row.getItemId()) && row.isIsSelected() && !itemIds.contains(row.getItemId())) itemIds.add(row.getItemId());
                    row.setIsSelected(itemIds.contains(row.getItemId()));
                }
            }
            if(isRefresh) {
                shown = response;
                // The button count is refreshed here because first-seen ticked goods may have
                // grown itemIds.
                titleBar.setRightText("保存(" + itemIds.size() + ")");
                adapter.setData(response);
            } else {
                adapter.addData(response);
                // With no list shown yet, the adapter takes this page as its list: so do the rows shown.
                if (shown == null || shown.getList() == null) shown = response;
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // Only ends the pull indicator; the code and message are not shown to the user.
        prvCategory.refreshComplete();
    }

    @Override
    public void onEditSuccess() {
        EventBus.getDefault().post(new CategoryGoodsChosenEvent(itemIds));
        finish();
    }
}
