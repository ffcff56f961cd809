package com.renvatra.flylamp.shopManage.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.util.CheckVipUtil;
import com.renvatra.flylamp.util.ToastUtils;
import com.renvatra.flylamp.widgets.DialogShareFragment;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.PicassoUtil;
import com.jalrodex.common.util.UriDispatcherUtil;

import java.io.File;
import java.util.List;

public class ShopManageActivity extends BaseMvpActivity<IShopManageView, ShopManagePresenter> implements IShopManageView, View.OnClickListener {


    final private int SHOP_TYPE_SERVICE_QQ = 1;
    final private int SHOP_TYPE_CONTACT_QQ = SHOP_TYPE_SERVICE_QQ + 1;
    final private int SHOP_TYPE_CONTACT_NAME = SHOP_TYPE_CONTACT_QQ + 1;
    final private int SHOP_TYPE_CONTACT_PHONE = SHOP_TYPE_CONTACT_NAME + 1;
    private LinearLayout llcontactqq;
    private TextView tvcontactqq;
    private LinearLayout llphone;
    private TextView tvphone;
    private LinearLayout llcontacts;
    private TextView tvcontacts;
    private LinearLayout llqqbindinfo;
    private TextView tvqqbindinfo;
    private LinearLayout llweibobindinfo;
    private TextView tvweibobindinfo;
    private LinearLayout llwechatbindinfo;
    private TextView tvwechatbindinfo;
    private LinearLayout llshopdecorate;
    private LinearLayout llshoplocation;
    private TextView tvshoplocation;
    private LinearLayout llshopintro;
    private TextView tvshopintro;
    private TextView tvmaingoods;
    private ImageView ivshopphoto;
    private LinearLayout llshopname;
    private TextView tvshopname;
    /**
     * Cached copies of the last loaded bean's fields from here through districtCode, read by the
     * go* methods when they build URIs. They stay null until the first successful load.
     */
    private String name;
    private String desc;
    private String serviceQQ;
    private String contactQQ;
    private String contactName;
    private String contactPhone;
    private String province;
    private String city;
    private String district;
    private String address;
    private String districtCode;
    /**
     * Local path of the last uploaded logo, kept so changeLogoSuc can display the file without
     * downloading it.
     */
    private String shopLogoPath;
    private LinearLayout llShop;
    /**
     * Set only when a load returns a non-empty link; a later load without one hides the row but
     * keeps the old value.
     */
    private String shopLink;
    private LinearLayout llShare;
    /**
     * Set only when a load returns share info; a later load without it hides the row but keeps the
     * old value.
     */
    private DialogShareFragment.ShareInfo shareInfo;
    /**
     * Matched in onActivityResult to recognise the photo picker's result.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopmanage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("店铺管理");

        llcontactqq = (LinearLayout) findViewById(R.id.ll_contact_qq);
        llcontactqq.setOnClickListener(this);
        tvcontactqq = (TextView) findViewById(R.id.tv_contact_qq);
        llphone = (LinearLayout) findViewById(R.id.ll_phone);
        llphone.setOnClickListener(this);
        tvphone = (TextView) findViewById(R.id.tv_phone);

        llcontacts = (LinearLayout) findViewById(R.id.ll_contacts);
        llcontacts.setOnClickListener(this);
        tvcontacts = (TextView) findViewById(R.id.tv_contacts);

        llqqbindinfo = (LinearLayout) findViewById(R.id.ll_qq_bindinfo);
        llqqbindinfo.setOnClickListener(this);
        tvqqbindinfo = (TextView) findViewById(R.id.tv_qq_bindinfo);

        llweibobindinfo = (LinearLayout) findViewById(R.id.ll_weibo_bindinfo);
        llweibobindinfo.setOnClickListener(this);
        tvweibobindinfo = (TextView) findViewById(R.id.tv_weibo_bindinfo);

        llwechatbindinfo = (LinearLayout) findViewById(R.id.ll_wechat_bindinfo);
        llwechatbindinfo.setOnClickListener(this);
        tvwechatbindinfo = (TextView) findViewById(R.id.tv_wechat_bindinfo);

        llshopdecorate = (LinearLayout) findViewById(R.id.ll_shop_decorate);
        llshopdecorate.setOnClickListener(this);

        llshoplocation = (LinearLayout) findViewById(R.id.ll_shop_location);
        llshoplocation.setOnClickListener(this);
        tvshoplocation = (TextView) findViewById(R.id.tv_shop_location);

        llshopintro = (LinearLayout) findViewById(R.id.ll_shop_intro);
        llshopintro.setOnClickListener(this);
        tvshopintro = (TextView) findViewById(R.id.tv_shop_intro);

        tvmaingoods = (TextView) findViewById(R.id.tv_main_goods);

        ivshopphoto = (ImageView) findViewById(R.id.iv_shop_photo);
        ivshopphoto.setOnClickListener(this);

        llshopname = (LinearLayout) findViewById(R.id.ll_shop_name);
        llshopname.setOnClickListener(this);
        tvshopname = (TextView) findViewById(R.id.tv_shop_name);


        // The shop and share rows start hidden; onLoadSuccess reveals them only when the bean
        // carries a link or share info.
        llShop = (LinearLayout) findViewById(R.id.ll_shop);
        llShop.setOnClickListener(this);
        llShop.setVisibility(View.GONE);
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        llShare.setOnClickListener(this);
        llShare.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes edits done on the dispatched screens appear once the
        // user returns here.
        presenter.requestShopInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shop_photo:
                takePhoto();
                break;
            case R.id.ll_contact_qq:
                //联系人qq跳转
                goContactQQ();
                break;
            case R.id.ll_contacts:
                goContacts();
                break;
            case R.id.ll_phone:
                goPhone();
                break;
            case R.id.ll_qq_bindinfo:
                goBindQq();
                break;
            case R.id.ll_share:
                // Progress stays up until the VIP check answers; on failure it is hidden and
                // nothing else happens.
                showProgress();
                CheckVipUtil.checkVip(new CheckVipUtil.OnCheckResultListener() {
                    @Override
                    public void onCheckVipSuc(CheckVipUtil.CheckVipResultBean resultBean) {
                        hideProgress();
                        checkVipSuc(resultBean.isVip());
                    }

                    @Override
                    public void onCheckVipFail(int code, String message) {
                        hideProgress();
                    }
                });

                break;
            case R.id.ll_shop:
                // Only reachable after a load has supplied a non-empty shopLink, since the row is
                // hidden otherwise.
                UriDispatcherUtil.jump(this, shopLink);
                break;
            case R.id.ll_shop_decorate:
                goDecorate();
                break;
            case R.id.ll_shop_intro:
                goShopInfo();
                break;
            case R.id.ll_shop_location:
                goShopLocation();
                break;
            case R.id.ll_shop_name:
                goShopName();
                break;
            default:
                break;
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        // Asks the picker to crop; the chosen paths come back under extra_result in
        // onActivityResult.
        intent.putExtra("extra_is_crop", true);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * A VIP gets the share dialog with the cached shareInfo; anyone else gets the buy-VIP dialog.
     */
    public void checkVipSuc(boolean isVip){
        if (isVip){
            DialogShareFragment.showInConfig(getSupportFragmentManager(), shareInfo,"推广");
        } else {
            CheckVipUtil.showBuyVipDialog(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return here before the request code is checked, so data is
        // only read on success.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_TAKE_PICTURE:
                List<String> list = data.getStringArrayListExtra("extra_result");
                // Only the first path is uploaded; a null or empty list leaves the logo unchanged.
                if (list != null && !list.isEmpty()) {
                    String avatarFilePath = list.get(0);
                    presenter.upLoadImg(avatarFilePath);
                }
                break;

        }
    }

    @Override
    public void onUpLoadImgSuc(String imgUrl,String imgPath) {
        // The local path is stored before the logo request starts, so changeLogoSuc can find it
        // when the server confirms.
        shopLogoPath = imgPath;
        presenter.requestShopLogo(imgUrl);
    }

    @Override
    public void changeLogoSuc() {
        ToastUtils.show("更换店铺头像成功");
        // Shows the picked file only if the path is set and the file still exists; otherwise the
        // old image stays.
        if (!TextUtils.isEmpty(shopLogoPath) && new File(shopLogoPath).exists()) {
            Picasso.with(this).load(new File(shopLogoPath)).centerCrop().fit().into(ivshopphoto);
        }
    }


    private void goContactQQ() {
        String url = "flylamp://setShop?type=" + SHOP_TYPE_CONTACT_QQ;
        if (!TextUtils.isEmpty(contactQQ)) {
            url += "&info=" + contactQQ;
        }
        UriDispatcher.getInstance().dispatch(this, url);
    }

    private void goPhone() {
        String url = "flylamp://setShop?type=" + SHOP_TYPE_CONTACT_PHONE;
        if (!TextUtils.isEmpty(contactPhone)) {
            url += "&info=" + contactPhone;
        }
        UriDispatcher.getInstance().dispatch(this, url);
    }

    private void goContacts() {
        String url = "flylamp://setShop?type=" + SHOP_TYPE_CONTACT_NAME;
        if (!TextUtils.isEmpty(contactName)) {
            // The contact name passes through Uri.encode, while the QQ and phone values in the
            // sibling methods are appended as they are.
            url += "&info=" + Uri.encode(contactName);
        }
        UriDispatcher.getInstance().dispatch(this, url);

    }

    private void goShopLocation() {

        // Joined without separators: "A" + "B" + "C" gives "ABC"; a missing part adds nothing.
        String cityDesc = (province == null ? "" : province)
                + (city == null ? "" : city)
                + (district == null ? "" : district);
        // cityDesc and address are encoded; districtCode is appended as it is.
        UriDispatcher.getInstance().dispatch(this, "flylamp://shopLocation?cityDesc=" + Uri.encode(cityDesc) + "&districtCode=" + districtCode + "&address=" + Uri.encode(address));
    }

    private void goBindQq() {
        String url = "flylamp://setShop?type=" + SHOP_TYPE_SERVICE_QQ;
        if (!TextUtils.isEmpty(serviceQQ)) {
            url += "&info=" + serviceQQ;
        }
        UriDispatcher.getInstance().dispatch(this, url);
    }

    private void goDecorate() {
        UriDispatcher.getInstance().dispatch(this, "flylamp://shopDecorate");
    }

    private void goShopName() {
        // The name is encoded and always sent as a parameter, unlike the optional info and desc
        // parameters of the other methods.
        UriDispatcher.getInstance().dispatch(this, "flylamp://shopName?name=" + Uri.encode(name));

    }


    private void goShopInfo() {
        String url = "flylamp://shopInfo";
        if (!TextUtils.isEmpty(desc)) {
            // desc is the only parameter, so it starts with "?"; an empty description dispatches
            // the bare URI.
            url += "?desc=" + Uri.encode(desc);
        }
        UriDispatcher.getInstance().dispatch(this, url);
    }

    @NonNull
    @Override
    public ShopManagePresenter createPresenter() {
        return new ShopManagePresenter();
    }


    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onLoadSuccess(ShopManageBean bean, boolean isRefresh) {
        // A null bean changes nothing and leaves the earlier cached values and texts in place.
        if (bean != null) {
            name = bean.getName();
            desc = bean.getDesc();
            serviceQQ = bean.getServiceQq();
            contactQQ = bean.getContactQq();
            contactName = bean.getContactName();
            contactPhone = bean.getPhone();
            province = bean.getProvince();
            city = bean.getCity();
            district = bean.getDistrict();
            address = bean.getAddress();
            districtCode = bean.getDistrictCode();

            PicassoUtil.setCenterCropImage(this, bean.getLogo(), ivshopphoto);

            // Name and main business are set every time, but the optional rows below are only
            // overwritten when non-empty, so the layout's own text stays for missing values.
            tvshopname.setText(bean.getName());
            tvmaingoods.setText(bean.getBusiness());
            if (!TextUtils.isEmpty(bean.getDesc())) {
                tvshopintro.setText(bean.getDesc());
            }
            if (!TextUtils.isEmpty(bean.getAddress())) {
                tvshoplocation.setText(bean.getAddress());
            }
            if (!TextUtils.isEmpty(bean.getServiceQq())) {
                tvqqbindinfo.setText(bean.getServiceQq());
            }
            if (!TextUtils.isEmpty(bean.getContactName())) {
                tvcontacts.setText(bean.getContactName());
            }
            if (!TextUtils.isEmpty(bean.getContactQq())) {
                tvcontactqq.setText(bean.getContactQq());
            }
            if (!TextUtils.isEmpty(bean.getPhone())) {
                tvphone.setText(bean.getPhone());
            }

            // Both rows are hidden first, so a reload that drops the link or share info hides them
            // again.
            llShop.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getShopLink())){
                llShop.setVisibility(View.VISIBLE);
                shopLink = bean.getShopLink();
            }

            if (bean.getShare() != null){
                llShare.setVisibility(View.VISIBLE);
                shareInfo = bean.getShare();
            }

        }
    }


}
