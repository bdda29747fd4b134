/*
 * Turns dialog submits into account calls. bindPhone binds the new number and tells the view on
 * success. verifyBoundPhone checks a LOGIN-type code for the current number and then asks the view
 * for a new one. Either failure shows the same toast and leaves the dialog as it is.
 */
package com.meta.android.mpg.mix.bindphone;

import com.meta.android.mpg.foundation.mvp.BasePresenter;
import com.meta.android.mpg.mix.account.UserAccountManager;
import com.meta.android.mpg.mix.model.SmsType;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    public BindPhonePresenter(BindPhoneView view) {
        super(view);
    }

    public void bindPhone(boolean isModify, String phone, String code, String from) {
        if (UserAccountManager.getInstance().bindPhone(phone, code)) {
            view.onBindSuccess();
        } else {
            showToast("验证码错误");
        }
    }

    /**
     * Confirms that the user owns the bound phone before a new one is entered.
     */
    public void verifyBoundPhone(String phone, String code) {
        if (UserAccountManager.getInstance().checkSmsCode(phone, SmsType.LOGIN, code)) {
            view.onRebindRequired();
        } else {
            showToast("验证码错误");
        }
    }
}
