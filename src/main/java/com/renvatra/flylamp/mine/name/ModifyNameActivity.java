/*
 * Lets the user edit a single name and submit it. The starting value comes from the launching
 * query parameter "name", the edit box keeps a clear icon in step with its text, and the title
 * bar's right button sends the text to ModifyNamePresenter. When the presenter reports success,
 * the activity posts a ModifyNameEvent with the edit box text and closes; failures are passed to
 * onError.
 */
package com.renvatra.flylamp.mine.name;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvatra.flylamp.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.eventBus.ModifyNameEvent;
import com.jalrodex.common.util.XMToast;

import org.greenrobot.eventbus.EventBus;

public class ModifyNameActivity extends BaseMvpActivity<IModifyNameView, ModifyNamePresenter>
        implements IModifyNameView {

    private final String TAG = ModifyNameActivity.class.getSimpleName();
    /**
     * Latest name: set from the query parameter, then overwritten by the watcher on every edit and
     * again on submit.
     */
    private String name;
    private EditText etModifyName;
    private ImageView ivClear;
    private TextWatcher editTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear icon only while the box holds text, so emptying the box through the
            // icon also hides the icon.
            name = s.toString();
            if(TextUtils.isEmpty(name)){
                ivClear.setVisibility(View.GONE);
            } else {
                ivClear.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity_modify_name;
    }

    @NonNull
    @Override
    public ModifyNamePresenter createPresenter() {
        return new ModifyNamePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改名称");

        // A failing lookup is only logged, and name keeps its previous value.
        try {
            name = getQueryParameter("name");
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleBar.setRightText("完成");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = etModifyName.getText().toString();
                // Whitespace-only input such as "   " trims to empty and is rejected too, but
                // accepted text is sent untrimmed.
                if(TextUtils.isEmpty(name) || name.trim().isEmpty()){
                    XMToast.makeText("请先输入修改内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                presenter.changeName(name);

            }
        });

        etModifyName = findViewById(R.id.et_modify_name);
        etModifyName.addTextChangedListener(editTextChangeListener);
        ivClear = findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etModifyName.setText("");
            }
        });

        // This must come after ivClear is found, because setText fires the watcher, which touches
        // ivClear. The watcher also sets the icon's initial visibility here.
        etModifyName.setText(name);
        // Puts the cursor after the last character.
        etModifyName.setSelection(etModifyName.getText().length());

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {
        // Reads the box again rather than the name field, so the event carries exactly what is on
        // screen.
        EventBus.getDefault().post(new ModifyNameEvent(etModifyName.getText().toString()));
        finish();
    }

    @Override
    public void onError(int errorCode, String msg) {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches the watcher registered in onCreate.
        etModifyName.removeTextChangedListener(editTextChangeListener);
    }
}
