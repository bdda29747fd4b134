/*
 * Stand-in for the payment server (billing is not rebuilt): refuses a user who has not passed the
 * real-name check, else gives the order filled under "o".
 */
package com.meta.android.mpg.mix.service;

import com.meta.android.mpg.mix.account.UserAccountManager;
import com.meta.android.mpg.mix.common.PayServiceCallback;
import com.meta.android.mpg.mix.model.OrderInfo;

import java.util.Map;

public final class PayService {
    private static final PayService INSTANCE = new PayService();

    private PayService() {
    }

    public static PayService getInstance() {
        return INSTANCE;
    }

    public void pay(Map<String, Object> params, PayServiceCallback<OrderInfo> callback) {
        if (!UserAccountManager.getInstance().getUserInfo().realName) {
            callback.onError(22300, "请先完成实名认证");
            return;
        }
        callback.onSuccess(new OrderInfo((String) params.get("o")));
    }
}
