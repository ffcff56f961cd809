/*
 * Completes a new account: the user enters a nickname, picks a gender in a dialog and uploads an
 * avatar. These are sent with the phone and code taken from the route's query parameters. The
 * avatar is chosen in PhotoPickerActivity and uploaded by RegisterPresenter, and only the URL
 * returned through onUpLoadImgSuc counts as present. detectButtonState reruns after each input
 * changes and after an error, and the submit handler checks the same three fields again. A
 * successful registration saves the user id and sign, opens the main screen in a fresh task, posts
 * a LoginEvent and closes this screen.
 */
package com.renvatra.flylamp.login.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatra.flylamp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.bean.LoginBean;
import com.jalrodex.common.eventBus.LoginEvent;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.PicassoUtil;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.dialog.ChangeGenderDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseMvpActivity<IRegisterView, RegisterPresenter> implements
        IRegisterView, View.OnClickListener {

    /**
     * Gender codes sent as the gender parameter; gender stays null until the dialog sets one.
     */
    private static final String GENDER_MALE = "1";
    private static final String GENDER_FEMALE = "2";
    private final String TAG = "RegisterActivity";
    /**
     * Matched in onActivityResult to recognise the photo picker's result.
     */
    private final int REQUEST_CODE_TAKE_PICTURE = 1;
    private EditText etNickname;
    private FrameLayout flAvatar;
    private RoundedImageView ivAvatar;
    private TextView tvGender;
    private TextView tvSubmit;
    private String code;
    private String phone;
    private String gender;
    /**
     * Set only by onUpLoadImgSuc, so an image that is picked but not yet uploaded does not count.
     */
    private String imgUrl;
    private LinearLayout llItemGender;
    private ImageView mDeleteNameImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_register;
    }

    @NonNull
    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("完善用户信息");
        // Both come from the route that opened this screen and are passed unchanged to register.
        phone = getQueryParameter("phone");
        code = getQueryParameter("code");
        mDeleteNameImageView = (ImageView) findView(R.id.iv_name_delete);
        mDeleteNameImageView.setOnClickListener(this);
        flAvatar = findViewById(R.id.fl_register_avatar);
        flAvatar.setOnClickListener(this);
        ivAvatar = findViewById(R.id.iv_register_avatar);
        etNickname = findViewById(R.id.et_register_nickname);
        etNickname.addTextChangedListener(nameWatcher);
        // Shows the clear icon on gaining focus only if the field has non-blank text, and hides it
        // on losing focus. The text watcher also shows it while typing.
        etNickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && ((EditText) v).getText().toString().trim().length() > 0) {
                    mDeleteNameImageView.setVisibility(View.VISIBLE);
                }
                if (!hasFocus) {
                    mDeleteNameImageView.setVisibility(View.GONE);
                }
            }
        });
        llItemGender = findViewById(R.id.ll_item_gender);
        llItemGender.setOnClickListener(this);
        tvGender = findViewById(R.id.tv_register_gender);
        tvSubmit = findViewById(R.id.tv_register_submit);
        tvSubmit.setOnClickListener(this);
    }


    @Override
    public void onUpLoadImgSuc(String imgUrl, String imagePath) {
        // The server URL is what register sends; the local path is only used to show the picture.
        this.imgUrl = imgUrl;
        PicassoUtil.setCenterCropImage(this, imagePath, ivAvatar);
        detectButtonState();
    }

    @Override
    public void onRegisterSuc(LoginBean response) {
        // The sign is stored both in UserConfig and on the HttpConnection instance before the main
        // screen is started.
        UserConfig.setUserInfo(response.getUser().getUserId(), response.getUser().getSign());
        HttpConnection.getInstance().setSign(response.getUser().getSign());

        Intent intent = UriDispatcher.getInstance().getUriIntent(RegisterActivity.this, Uri.parse("flylamp://main"));
        // NEW_TASK with CLEAR_TASK clears the current task, so going back from the main screen
        // does not return to registration.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Other listeners learn of the login through this LoginEvent, which carries the full
        // response.
        EventBus.getDefault().post(new LoginEvent(response));
        finish();
    }

    @Override
    public void onLoadSuccess(Object data, boolean isRefresh) {

    }

    @Override
    public void onError(int code, String message) {
        // Only the button state is refreshed; no message is shown for the error.
        detectButtonState();
    }

    /**
     * Submit is enabled only when nickname, gender and uploaded avatar URL are all present. The
     * nickname is checked trimmed, as the trimmed text is what gets sent.
     */
    private void detectButtonState() {
        if (tvSubmit == null) {
            tvSubmit = findViewById(R.id.tv_register_submit);
        }
        if (TextUtils.isEmpty(etNickname.getText().toString().trim()) || TextUtils.isEmpty(gender) || TextUtils.isEmpty(imgUrl)) {
            tvSubmit.setEnabled(false);
        } else {
            tvSubmit.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_register_avatar:
                selectImage();
                break;
            case R.id.ll_item_gender:
                changeGender();
                break;
            case R.id.tv_register_submit:
                // Rechecks the fields in the order nickname, gender, avatar and shows a toast only
                // for the first one missing.
                if (TextUtils.isEmpty(etNickname.getText().toString().trim())) {
                    XMToast.makeText("请输入昵称", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(gender)) {
                    XMToast.makeText("请选择性别", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(imgUrl)) {
                    XMToast.makeText("请上传头像", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The trimmed nickname is sent, matching the check above.
                String nickname = etNickname.getText().toString().trim();
                presenter.register(phone, imgUrl, nickname, gender, code);
                break;
            case R.id.iv_name_delete:
                // Clearing the text fires nameWatcher, which hides this icon and disables submit.
                etNickname.setText("");
                break;
        }
    }

    private void changeGender() {
        // Each choice dismisses the dialog, stores the code that will be sent and refreshes the
        // submit button.
        final ChangeGenderDialog dialog = new ChangeGenderDialog(this);
        dialog.setClickMaleListener(new View.OnClickListener() {//点击男性
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                gender = GENDER_MALE;
                tvGender.setText("男");
                detectButtonState();
            }
        });
        dialog.setClickFemaleListener(new View.OnClickListener() {//点击女性
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                gender = GENDER_FEMALE;
                tvGender.setText("女");
                detectButtonState();
            }
        });
    }

    private void selectImage() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        // Asks for a single image with cropping, which is why onActivityResult uses only the first
        // path.
        intent.putExtra("max_num", 1);
        intent.putExtra("extra_is_crop", true);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so a previously uploaded avatar stays in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    List<String> list = data.getStringArrayListExtra("extra_result");
                    if (list != null && !list.isEmpty()) {
                        String imgPath = list.get(0);
                        // Only starts the upload; imgUrl changes when onUpLoadImgSuc is called.
                        presenter.upLoadImg(imgPath);
                    }
                    break;
            }
        }
    }

    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear icon for non-blank text and refreshes submit on every edit,
            // including the programmatic clear.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                mDeleteNameImageView.setVisibility(View.VISIBLE);
            } else {
                mDeleteNameImageView.setVisibility(View.GONE);
            }
            detectButtonState();
        }
    };

    @Override
    protected void onDestroy() {
        etNickname.removeTextChangedListener(nameWatcher);
        super.onDestroy();
    }

}
