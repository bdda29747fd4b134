/*
 * A reusable form that reads a phone number and an SMS code. Its get-code button asks
 * UserAccountManager to send a code to the trimmed phone for the current SmsType. Callers set the
 * type, prefill or lock the phone, and read back both trimmed values when the user submits.
 */
package com.meta.android.mpg.account.internal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meta.android.mpg.foundation.internal.ResourceHelper;
import com.meta.android.mpg.mix.account.UserAccountManager;
import com.meta.android.mpg.mix.model.SmsType;

/**
 * A phone field, a code field and the button that sends the code of the set type.
 */
public class SmsVerifyCodeView extends LinearLayout {
    private final EditText phoneView;
    private final EditText codeView;
    /**
     * Defaults to BIND_PHONE. The click handler reads this field when the button is clicked, so
     * setVerifyCodeType applies to the next click without rebinding the listener.
     */
    private SmsType type = SmsType.BIND_PHONE;

    public SmsVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, ResourceHelper.getLayout("mpg_account_sms_code"), this);
        phoneView = findViewById(ResourceHelper.getId("et_phone"));
        codeView = findViewById(ResourceHelper.getId("et_code"));
        findViewById(ResourceHelper.getId("tv_get_code")).setOnClickListener(v -> UserAccountManager.getInstance().sendSmsCode(getPhoneNumber(), type));
    }

    public void setVerifyCodeType(SmsType type) {
        this.type = type;
    }

    public void setPhone(String phone, boolean locked) {
        phoneView.setText(phone);
        // A locked phone is shown but disabled so the number can't be edited; clearPhone passes
        // false, which enables the field again.
        phoneView.setEnabled(!locked);
    }

    public void clearPhone() {
        setPhone("", false);
    }

    public void clearCode() {
        codeView.setText("");
    }

    public void setPhoneEditTextHint(String hint) {
        phoneView.setHint(hint);
    }

    public String getPhoneNumber() {
        return phoneView.getText().toString().trim();
    }

    public String getVerifyCode() {
        return codeView.getText().toString().trim();
    }
}
