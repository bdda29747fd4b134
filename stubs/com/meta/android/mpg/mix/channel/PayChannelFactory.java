/*
 * Stand-in for the WeChat Pay and Alipay channels (billing is not rebuilt): each answers unpaid,
 * unless a test's own call to setPaid has set it to answer paid.
 */
package com.meta.android.mpg.mix.channel;

import com.meta.android.mpg.mix.model.OrderInfo;

public final class PayChannelFactory {
    private static boolean paid;

    private PayChannelFactory() {
    }

    public static void setPaid(boolean paid) {
        PayChannelFactory.paid = paid;
    }

    public static PayChannel create(String name) {
        return new PayChannel() {
            @Override
            public void startPay(OrderInfo order, OrderInfo orderInfo, PayChannelCallback callback) {
                callback.onResult(paid, paid ? 0 : 8, paid ? "success" : name + " unpaid");
            }

            @Override
            public void cancel() {
            }
        };
    }
}
