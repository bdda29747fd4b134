/*
 * The payment screen's outcomes: loading, success, failure, real-name needed and token errors.
 */
package com.meta.android.mpg.mix.pay;

public interface PayView {
    void showLoading();

    void hideLoading();

    void onPaySuccess();

    void onPayFail(int code, String msg);

    void onRealNameRequired(String msg);

    void onTokenError(String msg);
}
