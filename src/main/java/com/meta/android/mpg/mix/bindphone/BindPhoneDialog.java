/*
 * Shows a dialog that binds a phone number to the current account, or replaces the bound number by
 * first confirming the old one with an SMS code. The static show methods pack the flags into
 * arguments and attach the listeners. onCreate reads the arguments and the current user, and
 * initViews wires the buttons and picks the starting BindMode. Each submit hands phone and code to
 * BindPhonePresenter according to the current mode. The presenter answers through
 * onRebindRequired, which moves the confirm step on to entering a new number, or through
 * onBindSuccess, which reports success and closes.
 */
package com.meta.android.mpg.mix.bindphone;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meta.android.mpg.account.internal.view.SmsVerifyCodeView;
import com.meta.android.mpg.foundation.internal.ResourceHelper;
import com.meta.android.mpg.foundation.mvp.BaseMvpDialog;
import com.meta.android.mpg.mix.account.UserAccountManager;
import com.meta.android.mpg.mix.analytics.StatHelper;
import com.meta.android.mpg.mix.callback.AccountSwitchListener;
import com.meta.android.mpg.mix.component.ComponentRegistry;
import com.meta.android.mpg.mix.core.SdkConfig;
import com.meta.android.mpg.mix.event.EventDispatcher;
import com.meta.android.mpg.mix.listener.BaseClickListener;
import com.meta.android.mpg.mix.login.LoginLauncher;
import com.meta.android.mpg.mix.model.SmsType;
import com.meta.android.mpg.mix.model.UserInfo;

public class BindPhoneDialog extends BaseMvpDialog<BindPhonePresenter> implements BindPhoneView {
    //弹窗tag
    public static final String TAG = BindPhoneDialog.class.getSimpleName();
    //绑定手机号标题
    private TextView titleView;
    //绑定手机号描述/验证码描述
    private TextView descView;
    //验证码信息view
    private SmsVerifyCodeView smsVerifyCodeView;
    //提交按钮/下一步按钮
    private TextView nextButton;
    //绑定类型
    private BindMode bindMode;
    //关闭绑定手机
    private ImageView closeButton;
    //是否是修改手机号
    private boolean isModify = false;
    //是否可以关闭
    private boolean canClose;
    //绑定结果监听器
    private ResultListener resultListener;
    //当前用户信息
    private UserInfo userInfo;
    //唤起来源
    private String from;
    //切换账号按钮
    private TextView switchAccountView;
    //切换账号监听器
    private AccountSwitchListener switchListener;

    /**
     * 展示绑定手机号窗
     *
     * @param fm       fm
     * @param isModify 是否是修改
     * @param from     来源
     */
    public static void show(FragmentManager fm, boolean isModify, String from) {
        // Convenience overload: the dialog can be closed and no result or account-switch listener
        // is attached, so closing and success only affect the dialog itself.
        BindPhoneDialog.show(fm, isModify, from, true, null, null);
    }

    /**
     * 展示绑定手机号窗
     *
     * @param fm             fm
     * @param isModify       是否是修改
     * @param from           来源
     * @param canClose       是否可以关闭
     * @param resultListener 结果监听器
     * @param switchListener 切换账号监听器
     */
    public static void show(FragmentManager fm, boolean isModify, String from, boolean canClose, ResultListener resultListener, AccountSwitchListener switchListener) {
        // The flags travel as fragment arguments and are read back in onCreate. The two listeners
        // are set directly on the instance before show, so they are in place before any button can
        // fire.
        BindPhoneDialog dialog = new BindPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_IS_MODIFY", isModify);
        bundle.putBoolean("EXTRA_CAN_CLOSE", canClose);
        bundle.putString("EXTRA_FROM", from);
        dialog.setArguments(bundle);
        dialog.setResultListener(resultListener);
        dialog.setSwitchListener(switchListener);
        dialog.show(fm, BindPhoneDialog.TAG);
    }

    /**
     * 设置绑定模式
     *
     * @param bindMode 绑定模式
     */
    private void setBindMode(BindMode bindMode) {
        updateTitle(bindMode);
        updateDesc(bindMode);
        updateVerifyCodeView(bindMode);
        this.bindMode = bindMode;
    }

    /**
     * 是否隐藏切换账号按钮
     *
     * @return true:隐藏切换账号按钮
     */
    private boolean shouldHideSwitch() {
        // The switch-account button is visible only when all three hold: the component registry
        // has entries, the configured account mode is 2, and the source is "after_login". With the
        // default source "user_center" it stays hidden.
        return ComponentRegistry.getInstance().isEmpty()
                ||
                SdkConfig.getInstance().getConfig().accountMode != 2
                ||
                !"after_login".equals(from);
    }

    /**
     * 按照绑定手机号和修改手机号更新验证码布局
     *
     * @param bindMode 绑定模式
     */
    private void updateVerifyCodeView(BindMode bindMode) {
        // Confirm mode pre-fills the currently bound phone and requests a LOGIN-type code. This
        // needs userInfo, which onCreate sets. The other modes clear the phone and code so a
        // new number can be entered.
        smsVerifyCodeView.setVerifyCodeType(bindMode == BindMode.MODIFY_BIND_PHONE_CONFIRM ? SmsType.LOGIN : SmsType.BIND_PHONE);
        if (bindMode == BindMode.MODIFY_BIND_PHONE_CONFIRM) {
            String phone = userInfo.phone;
            smsVerifyCodeView.setPhone(phone, true);
        } else {
            smsVerifyCodeView.clearPhone();
            smsVerifyCodeView.clearCode();
        }
        smsVerifyCodeView.setPhoneEditTextHint(ResourceHelper.getString(bindMode == BindMode.MODIFY_BIND_PHONE_CONFIRM ? "mpg_hint_phone_to_unbind" : "mpg_hint_phone_new_to_bind"));
    }

    private void updateTitle(BindMode bindMode) {
        titleView.setText(ResourceHelper.getString(bindMode.getTitleStrResName()));
    }

    private void submit() {
        // BIND_PHONE and MODIFY_BIND_HONE_BIND both bind the entered number; the boolean tells the
        // presenter whether it replaces an old one. MODIFY_BIND_PHONE_CONFIRM only checks the code
        // against the currently bound phone.
        if (bindMode == BindMode.BIND_PHONE || bindMode == BindMode.MODIFY_BIND_HONE_BIND) {
            presenter.bindPhone(bindMode == BindMode.MODIFY_BIND_HONE_BIND, smsVerifyCodeView.getPhoneNumber(), smsVerifyCodeView.getVerifyCode(), from);
        } else if (bindMode == BindMode.MODIFY_BIND_PHONE_CONFIRM) {
            presenter.verifyBoundPhone(smsVerifyCodeView.getPhoneNumber(), smsVerifyCodeView.getVerifyCode());
        }
    }

    private void updateDesc(BindMode bindMode) {
        descView.setText(ResourceHelper.getString(bindMode.getDescStrResName()));
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setSwitchListener(AccountSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Each mode carries a numeric key and the resource names for its title and description,
     * resolved through ResourceHelper whenever the mode is applied. The two modify modes share one
     * title and differ only in description.
     */
    public enum BindMode {
        BIND_PHONE(1, "mpg_bind_phone", "mpg_bind_phone_desc"),
        MODIFY_BIND_PHONE_CONFIRM(2, "mpg_modify_phone", "mpg_input_phone_has_bind"),
        MODIFY_BIND_HONE_BIND(3, "mpg_modify_phone", "mpg_input_phone_new_to_bind");

        private int key;
        private String titleStrResName;
        private String descStrResName;

        BindMode(int key, String titleStrResName, String descStrResName) {
            this.key = key;
            this.titleStrResName = titleStrResName;
            this.descStrResName = descStrResName;
        }

        /**
         * Linear search over the modes; a key other than 1, 2 or 3 returns null, so callers must
         * check before use.
         */
        public static BindMode getByKey(int key) {
            BindMode target = null;
            for (BindMode mode : values()) {
                if (mode.key == key) {
                    target = mode;
                    break;

                }
            }
            return target;
        }

        public int getKey() {
            return key;
        }

        public String getTitleStrResName() {
            return titleStrResName;
        }

        public String getDescStrResName() {
            return descStrResName;
        }

    }

    /**
     * Receives false when the close button is tapped and true from onBindSuccess; the
     * switch-account path dismisses without calling it.
     */
    public interface ResultListener {
        void onResult(boolean isSuccess);
    }


    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayout("mpg_account_bind_phone");

    }

    @Override
    protected void onPreInit() {
    }

    @Override
    protected void initViews() {
        titleView = getView().findViewById(ResourceHelper.getId("tv_title"));
        descView = getView().findViewById(ResourceHelper.getId("tv_desc"));
        smsVerifyCodeView = getView().findViewById(ResourceHelper.getId("sms_code_view"));
        nextButton = getView().findViewById(ResourceHelper.getId("tv_next"));
        closeButton = getView().findViewById(ResourceHelper.getId("iv_close"));
        switchAccountView = getView().findViewById(ResourceHelper.getId("tvSwitchAccount"));

        nextButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View v) {
                submit();
            }
        });
        closeButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View v) {
                if (resultListener != null) {
                    resultListener.onResult(false);
                }
                dismiss();
            }
        });

        switchAccountView.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog closes before login starts, and switchListener, which may be null, is
                // passed on to the login flow without the result listener hearing anything.
                dismiss();
                LoginLauncher.getInstance().startLogin(getActivity(), 3, false, switchListener);
            }
        });

        // Visibility is decided once, from values read in onCreate. The starting mode is the
        // confirm step when modifying and a plain bind otherwise.
        closeButton.setVisibility(canClose ? View.VISIBLE : View.GONE);
        switchAccountView.setVisibility(shouldHideSwitch() ? View.GONE : View.VISIBLE);
        setBindMode(this.isModify ? BindMode.MODIFY_BIND_PHONE_CONFIRM : BindMode.BIND_PHONE);
    }

    @Override
    public void onBindSuccess() {
        if (resultListener != null) {
            resultListener.onResult(true);
        }
        // After the listener hears true, event 1004 is dispatched and a toast shown, then the
        // dialog closes.
        EventDispatcher.getInstance().dispatch(1004);
        showToast("成功绑定手机号");
        dismiss();
    }

    @Override
    protected int getDialogHeight() {
        return dpToPx(340);
    }

    @Override
    protected boolean isCancelOnTouchOutside() {
        // Touches outside do not dismiss the dialog. With canClose false and the switch button
        // hidden, a successful bind is the only dismiss path among this class's handlers.
        return false;
    }

    @Override
    protected boolean isFullWidth() {
        return false;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Argument defaults are: not modifying, closable, source "user_center". With no arguments
        // at all the fields keep their initial values, so canClose is false and from is null,
        // which also hides the switch button.
        if (this.getArguments() != null) {
            this.isModify = this.getArguments().getBoolean("EXTRA_IS_MODIFY", false);
            this.canClose = this.getArguments().getBoolean("EXTRA_CAN_CLOSE", true);
            this.from = this.getArguments().getString("EXTRA_FROM","user_center");
        }

        // The user is read once here; the confirm mode later takes its phone from this snapshot.
        userInfo = UserAccountManager.getInstance().getUserInfo();
        StatHelper.reportBindPhoneShow(this.isModify, from);
    }

    @Override
    public void onRebindRequired() {
        // Switching from the confirm step to MODIFY_BIND_HONE_BIND clears the phone and code
        // fields, so the next submit binds the new number with replace set to true.
        setBindMode(BindMode.MODIFY_BIND_HONE_BIND);
    }
}
