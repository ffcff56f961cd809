/*
 * Callbacks the first recovery step receives: code sent, and code verified with the checked phone
 * and code.
 */
package com.renvatra.flylamp.login.forget;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IForgetPasswordStep1View extends BaseMvpView {

    void requestCodeSuccess();

    void onCheckCodeSuc(String phone, String code);
}
