/*
 * Hosts three statistics tabs (visitor, order and revenue), each a StatisticsFragment kept in its
 * own field and tagged ONE, TWO or THREE in the fragment manager. onCreate reads the type query
 * parameter and takes up any restored fragments. It then opens the revenue tab for "income" and
 * the visitor tab otherwise. Title clicks go through changeType, which marks the chosen title and
 * calls changeContent. That hides every fragment, then adds the tab's fragment on first use or
 * shows it and asks it to refresh. onDestroy releases and removes all three fragments before the
 * base class tears down.
 */
package com.renvatra.flylamp.statistics.home;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.jalrodex.common.activity.BaseActivity;

public class StatisticsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab ids are strings compared with TextUtils.equals; the same id is passed to each fragment
     * through setType and kept in the type field for the tab shown.
     */
    protected static final String TYPE_VISITOR = "1";
    protected static final String TYPE_ORDER = "2";
    protected static final String TYPE_REVENUE = "3";

    private final int FRAGMENT_CONTAINER_ID = R.id.frame_layout_content;

    private StatisticsActivity context;

    private StatisticsFragment fragmentVisitor;//访客
    private StatisticsFragment fragmentOrder;//订单
    private StatisticsFragment fragmentRevenue;//收益

    private ImageView ivBack;
    private TextView tvVisitor;
    private TextView tvOrder;
    private TextView tvRevenue;

    /**
     * Raw type query value; only "income" changes the opening tab, anything else, including null,
     * opens the visitor tab.
     */
    private String paramType;//参数

    /**
     * Id of the tab currently shown; null until the first changeType, so that first call is never
     * skipped as a repeat.
     */
    private String type; //1.访客 2.订单 3.收益

    @Override
    protected int getLayoutId() {
        return R.layout.statistics_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initParameter();

        initTitle();

        // Fragments the fragment manager restored (after a rotation or a process restore) are
        // taken up again with their tab ids, so no tab gets a second fragment.
        fragmentVisitor = restoredFragment("ONE", TYPE_VISITOR);
        fragmentOrder = restoredFragment("TWO", TYPE_ORDER);
        fragmentRevenue = restoredFragment("THREE", TYPE_REVENUE);

        if(TextUtils.equals(paramType,"income")){//收益
            changeType(TYPE_REVENUE);
        }else{
            changeType(TYPE_VISITOR);//默认
        }
    }

    /**
     * 参数初始化
     */
    private void initParameter() {
        context = this;
        // A thrown lookup is printed and leaves paramType null, which onCreate treats as the
        // default visitor tab.
        try {
            paramType = getQueryParameter("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored under the tag, which makes changeContent create and add
     * a new fragment on that tab's first visit.
     */
    private StatisticsFragment restoredFragment(String tag, String typeId) {
        StatisticsFragment fragment = (StatisticsFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            fragment.setType(typeId);
        }
        return fragment;
    }

    /**
     * title初始化
     */
    private void initTitle() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvVisitor = (TextView) findViewById(R.id.tv_exposure);
        tvVisitor.setOnClickListener(this);
        tvOrder = (TextView) findViewById(R.id.tv_browse);
        tvOrder.setOnClickListener(this);
        tvRevenue = (TextView) findViewById(R.id.tv_sales);
        tvRevenue.setOnClickListener(this);
    }

    /**
     * 更改title状态
     */
    private void clearSelect() {
        tvVisitor.setSelected(false);
        tvOrder.setSelected(false);
        tvRevenue.setSelected(false);
    }

    /**
     * 切换
     */
    private void changeType(String type){

        // Choosing the tab already shown does nothing, so its fragment is not hidden, shown or
        // refreshed again.
        if(TextUtils.equals(this.type,type))return;

        clearSelect();
        this.type = type;
        if (TextUtils.equals(type, TYPE_VISITOR)) {
            tvVisitor.setSelected(true);
        } else if (TextUtils.equals(type, TYPE_ORDER)) {
            tvOrder.setSelected(true);
        } else if (TextUtils.equals(type, TYPE_REVENUE)) {
            tvRevenue.setSelected(true);
        }else{
            this.type = TYPE_VISITOR;
            tvVisitor.setSelected(true);
        }

        changeContent(this.type);

    }


    /**
     * 切换页面
     *
     * @param typeId 1.访客 2.订单 3.收益
     */
    private void changeContent(String typeId) {
        // Hiding runs in its own transaction, committed before this one. Both use
        // commitAllowingStateLoss, so a switch made after state is saved is not rejected but may
        // be missing after a restore.
        hideFragments();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A tab's first visit adds a new fragment under its tag, and later visits show the kept
        // one and call refreshData, so a newly added fragment is not refreshed here. Example:
        // visitor, then order, then visitor adds ONE, adds TWO, then shows ONE and refreshes it.
        if (TextUtils.equals(typeId,TYPE_VISITOR)) {
            if (fragmentVisitor == null) {
                fragmentVisitor = new StatisticsFragment();
                fragmentVisitor.setType(TYPE_VISITOR);
                transaction.add(FRAGMENT_CONTAINER_ID, fragmentVisitor, "ONE");
            } else {
                transaction.show(fragmentVisitor);
                refreshView(TYPE_VISITOR);
            }
        } else if (TextUtils.equals(typeId,TYPE_ORDER)) {
            if (fragmentOrder == null) {
                fragmentOrder = new StatisticsFragment();
                fragmentOrder.setType(TYPE_ORDER);
                transaction.add(FRAGMENT_CONTAINER_ID, fragmentOrder, "TWO");
            } else {
                transaction.show(fragmentOrder);
                refreshView(TYPE_ORDER);
            }
        } else if (TextUtils.equals(typeId,TYPE_REVENUE)) {
            if (fragmentRevenue == null) {
                fragmentRevenue = new StatisticsFragment();
                fragmentRevenue.setType(TYPE_REVENUE);
                transaction.add(FRAGMENT_CONTAINER_ID, fragmentRevenue, "THREE");
            } else {
                transaction.show(fragmentRevenue);
                refreshView(TYPE_REVENUE);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideFragments() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (fragmentVisitor != null) {
            transaction.hide(fragmentVisitor);
        }

        if (fragmentOrder != null) {
            transaction.hide(fragmentOrder);
        }

        if (fragmentRevenue != null) {
            transaction.hide(fragmentRevenue);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * 刷新Fragment
     */
    private void refreshView(String typeId) {
        // Refreshes only a fragment that exists for the given id; an unknown id or a missing
        // fragment does nothing.
        if (TextUtils.equals(typeId,TYPE_VISITOR)) {
            if (fragmentVisitor != null) {
                fragmentVisitor.refreshData();
            }
        } else if (TextUtils.equals(typeId,TYPE_ORDER)) {
            if (fragmentOrder != null) {
                fragmentOrder.refreshData();
            }
        } else if (TextUtils.equals(typeId,TYPE_REVENUE)) {
            if (fragmentRevenue != null) {
                fragmentRevenue.refreshData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each existing fragment first drops its x values through releaseXValues, then all are
        // removed in one transaction, before the base class runs its own onDestroy.
        removeFragments();

        super.onDestroy();
    }

    /**
     * 移除所有Fragment
     */
    private void removeFragments() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (fragmentVisitor != null) {
            fragmentVisitor.releaseXValues();
            transaction.remove(fragmentVisitor);
        }

        if (fragmentOrder != null) {
            fragmentOrder.releaseXValues();
            transaction.remove(fragmentOrder);
        }

        if (fragmentRevenue != null) {
            fragmentRevenue.releaseXValues();
            transaction.remove(fragmentRevenue);
        }

        transaction.commitAllowingStateLoss();

    }

    @Override
    public void onClick(View v) {
        // Title views map as tv_exposure to visitor, tv_browse to order and tv_sales to revenue;
        // the back icon closes the screen and other ids are ignored.
        switch (v.getId()){
            case R.id.iv_back://返回按钮
                finish();
                break;
            case R.id.tv_exposure://访客
                changeType(TYPE_VISITOR);
                break;
            case R.id.tv_browse://订单
                changeType(TYPE_ORDER);
                break;
            case R.id.tv_sales://收益
                changeType(TYPE_REVENUE);
                break;
        }
    }
}
