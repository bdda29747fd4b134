/*
 * Starts or cancels one payment, with PayTask filling the order's params.
 */
package com.meta.android.mpg.mix.pay;

import com.meta.android.mpg.mix.task.PayTask;

public interface PayContract {
    void pay(int payType, String sceneId, String ext, int category, int sceneType, PayTask payTask);

    void cancelPay();

    boolean isPaying();
}
