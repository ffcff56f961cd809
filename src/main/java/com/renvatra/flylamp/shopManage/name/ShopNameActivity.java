/*
 * Screen for renaming the shop. The current name comes from the name query parameter and fills the
 * field with the cursor at its end. A clear icon empties the field. The title bar's save button
 * sends a non-empty name through ShopNamePresenter, and a successful save shows a toast and closes
 * the screen.
 */
package com.renvatra.flylamp.shopManage.name;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.util.ToastUtils;
import com.jalrodex.common.activity.BaseMvpActivity;

public class ShopNameActivity extends BaseMvpActivity<IShopNameView, ShopNamePresenter> implements IShopNameView {

    /**
     * Starting name from the query, replaced by the field text when save is pressed.
     */
    private String name;

    private EditText etshopname;
    private ImageView ivclear;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopname;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取参数
        name = getQueryParameter("name");

        initView();

    }

    /**
     * 初始化View
     */
    private void initView() {

        setTitle("修改店铺名称");
        titleBar.setRightText("保存");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求接口
                name = etshopname.getText().toString();
                // TextUtils.isEmpty does not trim, so a name of only spaces passes this check and
                // is sent as typed; a truly empty field only shows the toast.
                if(TextUtils.isEmpty(name)){
                    ToastUtils.show("店铺名称不能为空哦，亲！");
                }else{
                    presenter.requestChangeShopName(name);
                }
            }
        });

        ivclear = (ImageView) findViewById(R.id.iv_clear);
        // The handler reads etshopname only when clicked, by which time initView has assigned it
        // below.
        ivclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etshopname.setText("");
            }
        });

        etshopname = (EditText) findViewById(R.id.et_shop_name);
        etshopname.setText(name);
        etshopname.setSelection(etshopname.getText().length());//定位到最后
    }

    @NonNull
    @Override
    public ShopNamePresenter createPresenter() {
        return new ShopNamePresenter();
    }


    //返回接口回调
    @Override
    public void onLoadSuccess(Object data, boolean isRefresh) {
        //提交成功
        ToastUtils.show("店铺名称修改成功");
        finish();
    }

    @Override
    public void onError(int code, String msg) {

    }
}
