/*
 * Supplies the order that UI code should work with, on request.
 */
package com.meta.android.mpg.mix.ui;

import com.meta.android.mpg.mix.model.OrderInfo;

public interface OrderProvider {
    OrderInfo getOrder();
}
