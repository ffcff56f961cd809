/*
 * Screen for editing the shop description, capped at 40 characters. The starting text comes from
 * the desc query parameter. A live counter shows the typed length against 40. The title bar's save
 * button hands non-empty text within the limit to ShopInfoPresenter, and a successful save shows a
 * toast and closes the screen.
 */
package com.renvatra.flylamp.shopManage.info;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.goodsManage.goodssearch.TextChangeListener;
import com.renvatra.flylamp.util.ToastUtils;
import com.jalrodex.common.activity.BaseMvpActivity;

public class ShopInfoActivity extends BaseMvpActivity<IShopInfoView, ShopInfoPresenter> implements IShopInfoView {

    /**
     * Holds the starting text, then is overwritten by each edit and again when save is pressed.
     */
    private String desc;

    private EditText etinfo;
    private TextView tvnum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取参数
        desc = getQueryParameter("desc");

        initView();

    }

    /**
     * 初始化View
     */
    private void initView() {

        setTitle("修改店铺简介");
        titleBar.setRightText("保存");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求接口
                desc = etinfo.getText().toString();
                // Empty text sends nothing and shows no message; 41 or more characters only show
                // the limit toast, so exactly 40 is still sent.
                if(!TextUtils.isEmpty(desc)){
                    if(desc.length()>40){
                        ToastUtils.show("字数超过最大限制");
                    }else{
                        presenter.requestShopDesc(desc);
                    }
                }
            }
        });
        // tvnum is looked up before the watcher is attached and setText runs, because setText
        // fires afterTextChanged, which writes to tvnum.
        tvnum = (TextView) findViewById(R.id.tv_num);

        etinfo = (EditText) findViewById(R.id.et_info);
        etinfo.addTextChangedListener(textChangeListener);

        // With no starting text the counter keeps its layout text until the first edit.
        if(!TextUtils.isEmpty(desc)){
            etinfo.setText(desc);
            etinfo.setSelection(etinfo.getText().length());
        }

    }

    @NonNull
    @Override
    public ShopInfoPresenter createPresenter() {
        return new ShopInfoPresenter();
    }

    /**
     * 当监听到数据的变化时，在TextView中显示已输入的字数
     */
    private TextChangeListener textChangeListener = new TextChangeListener() {

        @Override
        public void afterTextChanged(Editable s) {
            desc = s.toString();
            // Example: 12 typed characters show "12/40".
            tvnum.setText(desc.length()+"/40");
        }

    };


    //返回接口回调
    @Override
    public void onLoadSuccess(Object data, boolean isRefresh) {
        //提交成功
        ToastUtils.show("店铺简介修改成功");
        finish();
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the watcher so later text changes no longer reach tvnum.
        etinfo.removeTextChangedListener(textChangeListener);
    }
}
