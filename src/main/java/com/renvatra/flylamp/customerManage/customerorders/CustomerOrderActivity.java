/*
 * Shows a customer's orders: a header with avatar, name and phone, and one tab per order status.
 * The header comes from presenter.requestClientInfo and arrives in onClientDataSuc. Each tab hosts
 * a CustomerOrderPagerFragment that receives its status code, the scope and the userId as
 * arguments. The userId is read once in onCreate and shared by the header request and every page.
 */
package com.renvatra.flylamp.customerManage.customerorders;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.customerManage.customerdata.CustomerDataBean;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.PicassoUtil;

/**
 * A customer's orders, reached with the customer's userId: the customer's info on top and one
 * order page per status below.
 */
public class CustomerOrderActivity extends BaseMvpActivity<ICustomerOrderView, CustomerOrderPresenter>
        implements ICustomerOrderView {

    /**
     * Order status sent to the server per page; "0" lists every status.
     */
    private static final String[] STATUS = {"0", "1", "2", "3", "4"};
    /**
     * Tab titles, paired by index with STATUS; both arrays must keep the same length and order.
     */
    private static final String[] TITLES = {"全部", "待付款", "待发货", "待收货", "已完成"};
    /**
     * Passed unchanged to every page.
     */
    private static final String SCOPE = "0";

    private String userId;
    private ImageView ivPhoto;
    private TextView tvName;
    private TextView tvInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.customermanage_activity_orders;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the adapter is set, so every fragment created later receives it.
        userId = getQueryParameter("userId");
        setTitle("客户订单");
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        tvName = (TextView) findViewById(R.id.tv_clientname);
        tvInfo = (TextView) findViewById(R.id.tv_clientinfo);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_orders);
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // the arguments are set once at creation.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // Position 2, for example, gets status "2" and the title 待发货.
                args.putString(CustomerOrderPagerFragment.EXTRA_ORDER_STATUS, STATUS[position]);
                args.putString(CustomerOrderPagerFragment.EXTRA_ORDER_SCOPE, SCOPE);
                args.putString(CustomerOrderPagerFragment.EXTRA_ORDER_USERID, userId);
                CustomerOrderPagerFragment fragment = new CustomerOrderPagerFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return STATUS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tl_orders)).setupWithViewPager(viewPager);
        // Sent once the pager is set up; the result comes back through onClientDataSuc.
        presenter.requestClientInfo(userId);
    }

    @NonNull
    @Override
    public CustomerOrderPresenter createPresenter() {
        return new CustomerOrderPresenter();
    }

    @Override
    public void onClientDataSuc(CustomerDataBean bean) {
        // A missing response or userInfo leaves the header as laid out.
        if (bean == null || bean.getUserInfo() == null) {
            return;
        }
        CustomerDataBean.UserInfoBean info = bean.getUserInfo();
        PicassoUtil.setCenterCropImage(this, info.getAvatar(), ivPhoto);
        tvName.setText(info.getName());
        // An empty or null phone shows nothing rather than the label alone.
        tvInfo.setText(TextUtils.isEmpty(info.getPhone()) ? "" : "手机：" + info.getPhone());
    }

    @Override
    public void onLoadSuccess(Object data, boolean isRefresh) {
    }

    @Override
    public void onError(int code, String message) {
    }
}
