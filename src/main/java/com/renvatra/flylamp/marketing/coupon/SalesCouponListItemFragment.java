/*
 * Reads its "status" argument in onCreate, then in initView builds a pull-to-refresh coupon list
 * whose adapter is told whether the status is the invalid one. The first page loads when the view
 * is built and on each pull-down. Pull-up loads the next page for the same status until the
 * presenter reports isEnd. Tapping share asks the presenter for share data by coupon id, and
 * onShareInfoSuc opens the share dialog with the answer.
 */
package com.renvatra.flylamp.marketing.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.widgets.DialogShareFragment;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.widget.PtrRecyclerView;

/**
 * The shop's coupons of one "status" ("1" usable, "2" invalid), paged; "发放" on a usable coupon
 * asks for its share data and opens the share dialog.
 */
public class SalesCouponListItemFragment extends BaseMvpFragment<ISalesCouponListItemView, SalesCouponListItemPresenter>
        implements ISalesCouponListItemView {

    /**
     * SalesCouponActivity also uses this value when it builds the arguments for the invalid tab.
     */
    public static final String STATUS_INVALIDE = "2";

    private String status;
    private PtrRecyclerView prvList;
    private SalesCouponListItemAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.coupon_fragment_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here, before initView uses it for the adapter and for every request.
        status = getArguments().getString("status");
    }

    @Override
    protected void initView(View rootView) {
        prvList = (PtrRecyclerView) rootView.findViewById(R.id.prv_list);
        prvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets only a boolean: true for the invalid status "2", and false for any
        // other status, "1" included.
        adapter = new SalesCouponListItemAdapter(getContext(), STATUS_INVALIDE.equals(status));
        adapter.setOnItemClickListener(new SalesCouponListItemAdapter.OnItemClickListener() {
            @Override
            public void onClickShare(DialogShareFragment.ShareInfo shareInfo, String id) {
                // The ShareInfo passed in by the adapter is not used. The presenter fetches share
                // data again by id and answers through onShareInfoSuc.
                presenter.shareInfo(id);
            }
        });
        prvList.setAdapter(adapter);
        prvList.setRefreshListener(new PtrRecyclerView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                presenter.requestCouponList(status);
            }

            @Override
            public void onPullUp() {
                if (!presenter.isEnd()) {
                    // The status is passed again on each page, so a pull-up stays within this
                    // tab's coupons.
                    presenter.requestCouponListMore(status);
                } else {
                    prvList.refreshComplete();
                }
            }
        });
        presenter.requestCouponList(status);
    }

    @Override
    public SalesCouponListItemPresenter createPresenter() {
        return new SalesCouponListItemPresenter();
    }

    @Override
    public void onLoadSuccess(SalesCouponListBean bean, boolean isRefresh) {
        prvList.refreshComplete();
        // A refresh hands the bean to setData even when it is null, while a null extra page is
        // skipped.
        if (isRefresh) {
            adapter.setData(bean);
        } else if (bean != null) {
            adapter.addData(bean);
        }
    }

    @Override
    public void onError(int code, String message) {
        prvList.refreshComplete();
    }

    @Override
    public void onShareInfoSuc(DialogShareFragment.ShareInfo shareInfo) {
        // A null answer opens no dialog.
        if (shareInfo != null) {
            DialogShareFragment.showInConfig(getChildFragmentManager(), shareInfo, "发放优惠券");
        }
    }
}
