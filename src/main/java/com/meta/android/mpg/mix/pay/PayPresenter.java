/*
 * Runs one payment at a time for a view. pay checks the channel app, marks the presenter busy,
 * asks the PayTask to fill order parameters through fillCallback, and arms a five-second timeout.
 * Whichever of the fill callback and the timeout runs first sets settled and wins, and the other
 * then does nothing. A filled order goes to PayService and then to a WeChat or Alipay PayChannel,
 * and results end in finishPay, which clears paying, notifies the view, hides loading and reports
 * to PayReporter.
 */
package com.meta.android.mpg.mix.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meta.android.mpg.foundation.internal.ResourceHelper;
import com.meta.android.mpg.foundation.mvp.BasePresenter;
import com.meta.android.mpg.mix.channel.PayChannel;
import com.meta.android.mpg.mix.channel.PayChannelCallback;
import com.meta.android.mpg.mix.channel.PayChannelFactory;
import com.meta.android.mpg.mix.common.PayServiceCallback;
import com.meta.android.mpg.mix.model.OrderInfo;
import com.meta.android.mpg.mix.report.PayReporter;
import com.meta.android.mpg.mix.service.PayService;
import com.meta.android.mpg.mix.task.FillCallback;
import com.meta.android.mpg.mix.task.PayTask;
import com.meta.android.mpg.mix.ui.OrderProvider;
import com.meta.android.mpg.mix.utils.Log2;
import com.meta.android.mpg.mix.utils.PackageChecker;
import com.meta.android.mpg.mix.utils.SdkContext;

import java.util.HashMap;
import java.util.Map;

public class PayPresenter extends BasePresenter<PayView> implements PayContract {

    public static final String TAG = "fGa";


    /**
     * Blocks a second pay call until finishPay or cancelPay clears it.
     */
    private boolean paying = false;
    /**
     * True once the fill callback or the timeout has handled the current attempt; the next pay
     * resets it.
     */
    private boolean settled = false;
    private PayTask payTask;
    PayChannel channel;

    /**
     * Taken from the filled params under key "o" and sent with every report.
     */
    private String orderNo = "";
    private int payType;
    private int sceneType;

    // Fails the payment when no order has been filled within the timeout
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                if (settled) {
                    return;
                }
                settled = true;
                Log2.d(TAG, "do timeout");
                // The view receives code 9 for a timeout.
                finishPay(9, "pay timeout");
                reportPayFail(8, "pay fail");
            }
        }
    };

    public PayPresenter(PayView view) {
        super(view);
    }

    public boolean isPaying() {
        return paying;
    }

    public void pay(int payType, String sceneId, String ext, int category, int sceneType, PayTask payTask) {
        if (!checkInstalled(payType)) {
            // Pay type 1 gets the WeChat message, any other type the Alipay one.
            String res = payType == 1 ? "mpg_not_install_weixin" : "mpg_not_install_alipay";
            showToast(ResourceHelper.getString(res));
            return;
        }
        if (paying) {
            showToast("正在支付中,请稍后...");
            return;
        }
        // A null task returns before loading is shown or any state changes.
        if (payTask == null) {
            return;
        }
        if (view != null) {
            view.showLoading();
        }

        this.payType = payType;
        this.sceneType = sceneType;
        this.payTask = payTask;
        paying = true;

        // Leftover state from an earlier attempt is cleared and its pending timeout removed, so an
        // old timeout cannot end this attempt.
        if (settled) {
            settled = false;
            timeoutHandler.removeMessages(1001);
        }

        payTask.pay(sceneId, ext, category, sceneType, payType, "", fillCallback);
        // The timeout is armed after the task call: if the task fills at once, settled is already
        // true and the message, 5000 ms later, returns without effect.
        timeoutHandler.sendEmptyMessageDelayed(1001, 5000L);
    }


    private FillCallback fillCallback = new FillCallback() {
        @Override
        public void onFill(Map<String, String> params) {
            Log2.d(TAG, "call fill", params, settled);
            if (settled) {
                return;
            }
            settled = true;
            Log2.d(TAG, "do fill", params);
            // Null or empty params fail with code 8 and no service call.
            if (params == null || params.size() == 0) {
                finishPay(8, "pay fail");
                return;
            }

            orderNo = params.get("o");
            requestPay(params);
        }
    };

    private void requestPay(Map<String, String> params) {
        reportPayRequest();
        HashMap<String, Object> objParams = new HashMap<>();
        // Copied into an Object-valued map for PayService.
        objParams.putAll(params);
        PayService.getInstance().pay(objParams, new PayServiceCallback<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                startChannelPay(orderInfo);
            }

            @Override
            public void onError(int code, String msg) {
                // Code 22300 leads to the real-name prompt, 12001 to the token-error callback, and
                // other codes toast the message; each then finishes as a failure with code 8.
                switch (code) {
                    case 22300:
                        if (view != null) {
                            view.onRealNameRequired(msg);
                        }
                        break;
                    case 12001:
                        if (view != null) {
                            view.onTokenError(msg);
                        }
                        break;
                    default:
                        showToast(msg);
                }
                finishPay(false, msg);
            }
        });
    }


    private void startChannelPay(OrderInfo orderInfo) {
        // A channel is started only when the view also supplies a non-null order; otherwise this
        // returns without starting one.
        if (!(view instanceof OrderProvider) || ((OrderProvider) view).getOrder() == null) {
            return;
        }

        // Any pay type other than 1 selects "alipay".
        channel = PayChannelFactory.create(payType == 1 ? "wxpay" : "alipay");
        channel.startPay(((OrderProvider) view).getOrder(), orderInfo, new PayChannelCallback() {
            @Override
            public void onResult(boolean result, int code, String msg) {
                finishPay(result, msg);
                // Cleared after the result so a later cancelPay has no channel to cancel.
                channel = null;
            }
        });
    }


    /**
     * Only clears paying and cancels a running channel; it calls no view callback and sends no
     * report.
     */
    public void cancelPay() {
        paying = false;
        if (channel != null) {
            channel.cancel();
        }
    }

    /**
     * Code 0 shows success and sends the start report; any other code shows onPayFail with that
     * code but reports failure as 8, so a timeout reaches the view as 9 and the report as 8.
     */
    private void finishPay(int code, String msg) {
        paying = false;
        if (code == 0) {
            if (view != null) {
                view.onPaySuccess();
            }
            reportPayStart();
        } else {
            if (view != null) {
                view.onPayFail(code, msg);
            }
            reportPayFail(8, msg);
        }
        if (view != null) {
            view.hideLoading();
        }
    }


    private void finishPay(boolean result, String msg) {
        // true maps to (0, "success"); false maps to (8, msg).
        finishPay(result ? 0 : 8, result ? "success" : msg);
    }


    // Pay type 1 is WeChat Pay, which needs the WeChat app installed
    private boolean checkInstalled(int payType) {
        switch (payType) {
            case 1:
                return PackageChecker.check(SdkContext.getContext());
            default:
                return true;
        }
    }

    private void reportPayStart() {
        // Pay and scene types are sent as strings, with an empty last argument.
        PayReporter.start(String.valueOf(payType), this.orderNo, String.valueOf(sceneType), "");
    }

    private void reportPayFail(int code, String reason) {
        PayReporter.fail(String.valueOf(this.payType), this.orderNo, String.valueOf(sceneType), "", code, reason);
    }

    private void reportPayRequest() {
        PayReporter.request(String.valueOf(payType), orderNo, String.valueOf(sceneType), "");
    }
}
