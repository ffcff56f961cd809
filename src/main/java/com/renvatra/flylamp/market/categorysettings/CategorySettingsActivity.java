/*
 * Lets the user pick one or more product categories and confirm them. On create it reads an
 * optional itemId and a JSON list of preselected group ids from the query, then asks the presenter
 * for the category list. The result goes to the adapter together with those ids, so matching rows
 * start checked. Confirming collects the checked rows, posts a SettingGroupIdEvent with the ids
 * and a label, and then either has the presenter save them against itemId or closes at once. The
 * activity stays registered on the default EventBus from onCreate to onDestroy, so an
 * AddCategoryEvent reloads the list.
 */
package com.renvatra.flylamp.market.categorysettings;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.util.ToastUtils;
import com.renvatra.flylamp.util.event.AddCategoryEvent;
import com.renvatra.flylamp.util.event.SettingGroupIdEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CategorySettingsActivity extends BaseMvpActivity<ICategorySettingsView, CategorySettingsPresenter> implements ICategorySettingsView {

    /**
     * Set in onCreate to the passed-in ids or an empty list, and overwritten with the checked ids
     * on each confirm.
     */
    private List<String> groupIds;
    private String itemId;//设置分类，进入的页面，传递itemId
    /**
     * Label posted with the event: the single category's name, or the count when several are
     * chosen.
     */
    private String groupName;
    private ArrayList<String> groupNames;

    @Override
    protected int getLayoutId() {
        return R.layout.customer_market_activity_category_settings;
    }

    @NonNull
    @Override
    public CategorySettingsPresenter createPresenter() {
        return new CategorySettingsPresenter();
    }

    @Override
    public void onLoadSuccess(CategorySettingsBean bean, boolean isRefresh) {

        // Stops the list's refresh indicator before binding; a null bean leaves the current rows
        // as they are.
        ptrList.refreshComplete();
        if (bean != null) {
            adapter.setData(bean, groupIds);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Used for both load and edit failures; it only ends the refresh indicator, so a failed
        // edit keeps the screen open.
        ptrList.refreshComplete();
    }

    private CategorySettingsPTRAdapter adapter;
    private PtrRecyclerView ptrList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        if (!TextUtils.isEmpty(getQueryParameter("itemId"))) {
            itemId = getQueryParameter("itemId");
        }

        if (!TextUtils.isEmpty(getQueryParameter("groupIdsJson"))) {//传递过来的设置的分类id
            String groupIdsJson = getQueryParameter("groupIdsJson");
            // Gson reads the JSON array into a raw ArrayList; for an array of strings such as
            // ["7","9"] each element comes back as a String, which is what the adapter's contains
            // check compares against.
            groupIds = new Gson().fromJson(groupIdsJson, ArrayList.class);
        }
        // An empty list keeps adapter.setData's contains calls working when the parameter is
        // absent or parses to null.
        if (groupIds == null){
            groupIds = new ArrayList<>();
        }
        groupNames = new ArrayList<>();

        initView();
    }

    public void initView() {

        if (!TextUtils.isEmpty(itemId)){
            setTitle("修改商品分类");
        }else {
            setTitle("设置商品分类");
        }
        titleBar.setRightText("确认");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the checked state straight from the adapter rows; null means nothing is
                // checked.
                groupIds = getSelectedGroupIds();
                if (groupIds != null && groupIds.size() >= 1){
                    if (groupIds.size() > 1) {
                        // With several ids the label is their count, e.g. three checked rows give
                        // "3".
                        groupName = groupIds.size()+"";
                    } else {
                        // Exactly one id, so the first selected row is that category and its name
                        // becomes the label.
                        groupName = adapter.getSelectedList().get(0).groupName;
                    }
                    EventBus.getDefault().post(new SettingGroupIdEvent(groupIds, groupName));
                    // The event is always posted. The server edit runs only when an itemId was
                    // passed in; the screen then closes in onEditSuccess, once the edit is saved.
                    if (!TextUtils.isEmpty(itemId)) {
                        presenter.directEdit(itemId, groupIds);
                    } else finish();
                } else {
                    ToastUtils.show("请选择分类");
                }
            }
        });

        adapter = new CategorySettingsPTRAdapter(this);
        ptrList = (PtrRecyclerView) findViewById(R.id.ptr_list);

        //加入分隔线
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#EBEBEB"));
        Paint insetPaint = new Paint();
        insetPaint.setColor(getResources().getColor(R.color.customer_market_bg_light));
        // 12 dp left inset and a 1 dp line, starting at adapter position 1 so the header row gets
        // no line; the inset strip is filled with the light background color instead of white.
        MyItemDecoration decoration = new MyItemDecoration(12, 1, paint, 1, insetPaint);
        ptrList.getRefreshContentView().addItemDecoration(decoration);

        ptrList.setAdapter(adapter);
        ptrList.setLayoutManager(new LinearLayoutManager(this));

        ptrList.setMode(PtrRecyclerView.Mode.NONE);
        // Initial load; itemId may be null, in which case the presenter sends no itemId parameter.
        presenter.requestData(itemId);
    }

    private List<String> getSelectedGroupIds() {
        List<CategorySettingsPTRAdapter.CategoryItemBean> categories = adapter.getSelectedList();
        // Stays null rather than empty when nothing is selected; the confirm handler relies on its
        // null and size check.
        List<String> groupIds = null;
        if (categories != null && categories.size() > 0) {
            groupIds = new ArrayList<>();
            for (CategorySettingsPTRAdapter.CategoryItemBean itemBean : categories) {
                groupIds.add(itemBean.groupId);
            }
        }
        return groupIds;
    }

    @Subscribe
    public void onEvent(AddCategoryEvent event) {
        // Reloads with the same itemId; groupIds still holds the passed-in or last confirmed ids,
        // which setData marks as checked again.
        presenter.requestData(itemId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEditSuccess() {
        // Reached only through directEdit, so the screen closes after the server accepts the
        // change.
        finish();
    }
}
