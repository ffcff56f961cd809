/*
 * Builds the profile tab: it shows the user's avatar, nickname, account, shop name and gender, and
 * routes taps to editing screens, links and logout. TabMinePresenter reloads the profile on every
 * onResume, and onLoadSuccess stores the support, about, protocol and VIP links that the click
 * handler later opens. Gender and avatar changes go through the presenter and come back through
 * onChangeGenderSuc and onUpLoadImgSuc, while a ModifyNameEvent on the EventBus updates the shown
 * name directly. The fragment registers with the EventBus in initView and unregisters in
 * onDestroy.
 */
package com.renvatra.flylamp.mine.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.test.TestActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.eventBus.LogoutEvent;
import com.jalrodex.common.eventBus.ModifyNameEvent;
import com.jalrodex.common.eventBus.ScanCodeEvent;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.FlowLayoutImageUtil;
import com.jalrodex.common.util.PicassoUtil;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.CommonAlertDialog;
import com.jalrodex.common.widget.dialog.ChangeGenderDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述:我的界面
 */

public class TabMineFragment extends BaseMvpFragment<ITabMineView, TabMinePresenter>
        implements ITabMineView, View.OnClickListener {

    private static final String TAG = "TabMineFragment";

    private View view;

    private RoundedImageView ivAvatar;
    private TextView tvName;
    private TextView tvAccount;
    private TextView tvGender;
    private TextView tvSwitchShop;
    private LinearLayout llVipBuy;

    /**
     * These links and the name stay null until the first successful profile load, and each one is
     * what the matching row opens when tapped.
     */
    private String contractLink;
    private String aboutLink;
    private String protocolLink;
    private String name;
    private String vipLink;

    /**
     * Gender codes sent to the server and compared against its gender field; any value other than
     * GENDER_MALE, including null, is shown as female.
     */
    private static final String GENDER_MALE = "1";
    private static final String GENDER_FEMALE = "2";

    /**
     * Request code shared by the photo picker launch and onActivityResult, so the picked path can
     * be matched to its request.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE = 99;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_mine;
    }

    @Override
    protected void initView(View view) {
        this.view = view;
        // Registration is needed for the @Subscribe methods below to receive events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);

        initTitle();

        view.findViewById(R.id.tv_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TestActivity.class));
            }
        });
        view.findViewById(R.id.ll_setting_photo).setOnClickListener(this);
        view.findViewById(R.id.ll_setting_name).setOnClickListener(this);
        view.findViewById(R.id.ll_setting_gender).setOnClickListener(this);
        view.findViewById(R.id.ll_contract_us).setOnClickListener(this);
        view.findViewById(R.id.ll_about_us).setOnClickListener(this);
        view.findViewById(R.id.ll_user_protocol).setOnClickListener(this);
        view.findViewById(R.id.btn_setting_logout).setOnClickListener(this);
        view.findViewById(R.id.ll_setting_withdraw).setOnClickListener(this);
        view.findViewById(R.id.ll_switch_shop).setOnClickListener(this);
        llVipBuy = (LinearLayout) view.findViewById(R.id.ll_recharge);
        llVipBuy.setOnClickListener(this);

        ivAvatar = (RoundedImageView) view.findViewById(R.id.iv_setting_photo);
        tvName = (TextView) view.findViewById(R.id.tv_setting_name);
        tvAccount = (TextView) view.findViewById(R.id.tv_setting_account);
        tvGender = (TextView) view.findViewById(R.id.tv_setting_gender);
        tvSwitchShop = (TextView) view.findViewById(R.id.tv_switch_shop);

    }

    private void refreshData() {
        presenter.loadData();
    }

    private void initTitle() {
        titleBar.setTitle("我的");
        titleBar.hideBackButton();
        view.findViewById(R.id.v_divider).setVisibility(View.GONE);
    }

    @Override
    public TabMinePresenter createPresenter() {
        return new TabMinePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "------------onResume");
        // Reloads on each return to the screen, so changes made elsewhere appear without a manual
        // refresh.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return here before data is read.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            //选择照片后裁剪
            case REQUEST_CODE_TAKE_PICTURE:
                // The picker's result is a list of paths; only the first one is uploaded, and an
                // empty or missing list uploads nothing.
                List<String> list = data.getStringArrayListExtra("extra_result");
                if (list == null || list.isEmpty()) {
                    return;
                }
                String imgPath = list.get(0);
                presenter.upLoadImg(imgPath);
                break;
            default:

        }
    }

    @Override
    public void onLoadSuccess(TabMineBean response, boolean isRefresh) {
        //刷新数据
        if (response != null) {
            // Fields are written only when the response is non-null; a null response leaves the
            // screen unchanged.
            PicassoUtil.setCenterCropImage(getActivity(), response.getAvatar(), ivAvatar);
            tvName.setText(response.getNickName());
            tvAccount.setText(response.getAccount());
            tvSwitchShop.setText(response.getShopName());

            if (TextUtils.equals(response.getGender(), GENDER_MALE)) {
                tvGender.setText("男");
            } else {
                tvGender.setText("女");
            }

            contractLink = response.getSupportLink();
            aboutLink = response.getAboutLink();
            protocolLink = response.getProtocolLink();
            name = response.getNickName();
            vipLink = response.getVipLink();
            // The VIP row is hidden when the profile has no vipLink, so ll_recharge cannot be
            // tapped to open an empty link.
            llVipBuy.setVisibility(TextUtils.isEmpty(vipLink) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Load failures leave the previous values on screen.
     */
    @Override
    public void onError(int code, String message) {
    }

    /**
     * 扫码
     */
    @Subscribe
    public void onEvent(ScanCodeEvent event) {
        if (event != null) {
            // The scan result is only logged; the screen does not change.
            String resultString = event.getResultString();
            Log.i(TAG, "resultString=" + resultString);
        }
    }

    /**
     * 修改名字
     */
    @Subscribe
    public void onEvent(ModifyNameEvent event) {
        if (event != null) {
            // Only the label changes; the stored name used for the modify-name link is refreshed
            // on the next onLoadSuccess.
            tvName.setText(event.newName);
        }
    }

    @Override
    public void onScanCodeSuc(Object response) {
        XMToast.makeText("已获得积分", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onChangeGenderSuc(String gender) {
        // Uses the gender code the presenter sent, mapping GENDER_MALE to the male label and
        // anything else to the female one.
        if (TextUtils.equals(gender, GENDER_MALE)) {
            tvGender.setText("男");
        } else {
            tvGender.setText("女");
        }
    }

    @Override
    public void onUpLoadImgSuc(String imgUrl, String imgPath) {
        // Shows the local file rather than the returned imgUrl, so the new avatar appears without
        // downloading it.
        PicassoUtil.setCenterCropImage(getActivity(), imgPath, ivAvatar);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each listed id was registered in initView with this fragment as
        // listener. The name and shop rows go to fixed flylamp routes, while the others use links
        // from the last profile load.
        switch (v.getId()) {
            case R.id.ll_setting_photo:
                selectPhoto();
                break;

            case R.id.ll_setting_name:
                // The nickname is URI-encoded so that characters such as spaces or & do not break
                // the modifyName query.
                UriDispatcherUtil.jump(getActivity(), "flylamp://modifyName?name=" + Uri.encode(name));
                break;

            case R.id.ll_contract_us:
                UriDispatcherUtil.jump(getActivity(), contractLink);
                break;

            case R.id.ll_about_us:
                UriDispatcherUtil.jump(getActivity(), aboutLink);
                break;

            case R.id.ll_user_protocol:
                UriDispatcherUtil.jump(getActivity(), protocolLink);
                break;

            case R.id.btn_setting_logout:
                clickLogout();
                break;

            case R.id.ll_setting_gender:
                changeGender();
                break;

            case R.id.ll_recharge:
                UriDispatcherUtil.jump(getActivity(), vipLink);
                break;

            case R.id.ll_switch_shop:
                UriDispatcherUtil.jump(getActivity(), "flylamp://switchShop");
                break;

            default:
        }
    }

    /**
     * Builds a confirm dialog whose positive button dismisses it and then logs out; the negative
     * button only dismisses it.
     */
    private void clickLogout() {
        final CommonAlertDialog alertDialog = new CommonAlertDialog(getActivity());
        alertDialog.setMessage("确认退出登录吗?");
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                logout();
            }
        });
    }

    private void logout() {
        // Credentials and the request sign are cleared before the LogoutEvent is posted and the
        // login route is opened, so subscribers that read UserConfig find it already empty.
        UserConfig.setUserInfo("", "");
        UserConfig.setPlatform("", "");
        HttpConnection.getInstance().setSign("");
        EventBus.getDefault().post(new LogoutEvent());
        UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://login");
    }

    private void changeGender() {
        final ChangeGenderDialog dialog = new ChangeGenderDialog(getActivity());
        // Each choice closes the dialog first, then asks the presenter to save that gender code.
        dialog.setClickMaleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.changeGender(GENDER_MALE);
            }
        });
        dialog.setClickFemaleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.changeGender(GENDER_FEMALE);
            }
        });
    }

    private void changeAvatar() {
        FlowLayoutImageUtil.selectImage(getActivity(), 1, REQUEST_CODE_TAKE_PICTURE, true);
    }

    /**
     * Walks up the parent chain to the topmost ancestor fragment and returns null when this
     * fragment has no parent, e.g. for nested A > B > this it returns A.
     */
    private Fragment getRootFragment() {
        Fragment fragment = getParentFragment();
        while (fragment != null) {
            if (fragment.getParentFragment() != null) {
                fragment = fragment.getParentFragment();
            } else {
                break;
            }
        }
        return fragment;
    }

    /**
     * 选择照片
     */
    private void selectPhoto() {
        Intent intent = new Intent(getActivity(), PhotoPickerActivity.class);
        // 最大可选择图片数量
        intent.putExtra("max_num", 1);
        // 是否裁剪
        intent.putExtra("extra_is_crop", true);
        // The picker is started from the topmost ancestor when there is one, and from this
        // fragment otherwise, both times with REQUEST_CODE_TAKE_PICTURE.
        if (getRootFragment() == null) {
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } else {
            getRootFragment().startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        }
    }

}
