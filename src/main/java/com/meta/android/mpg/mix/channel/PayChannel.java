/*
 * Starts or cancels one payment method, reporting through PayChannelCallback.
 */
package com.meta.android.mpg.mix.channel;

import com.meta.android.mpg.mix.model.OrderInfo;

public interface PayChannel {
    void startPay(OrderInfo order, OrderInfo orderInfo, PayChannelCallback callback);

    void cancel();
}
