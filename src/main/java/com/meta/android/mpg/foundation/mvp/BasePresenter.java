/*
 * Holds the view a presenter drives and shows toasts through the application context, so it needs
 * no activity.
 */
package com.meta.android.mpg.foundation.mvp;

import android.widget.Toast;

import com.meta.android.mpg.mix.utils.SdkContext;

public class BasePresenter<V> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public void showToast(String msg) {
        Toast.makeText(SdkContext.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
