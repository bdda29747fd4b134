/*
 * Click listener base that forwards each click to onViewClick.
 */
package com.meta.android.mpg.mix.listener;

import android.view.View;

public abstract class BaseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
