/*
 * Lifecycle order for presenter-backed dialogs: onCreate builds the presenter, onCreateView
 * inflates the subclass layout, onViewCreated calls onPreInit then initViews, and onStart sizes
 * the window. The presenter therefore exists before any view hook runs.
 */
package com.meta.android.mpg.foundation.mvp;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * A dialog with a presenter: the subclass gives its layout, its views and its window's size.
 */
public abstract class BaseMvpDialog<P extends BasePresenter> extends DialogFragment {
    protected P presenter;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void onPreInit();

    protected abstract void initViews();

    protected abstract int getDialogHeight();

    protected abstract boolean isCancelOnTouchOutside();

    protected abstract boolean isFullWidth();

    protected abstract String getDialogTag();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the title bar; theme 0 keeps the default theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onPreInit runs first so a subclass can set state that initViews reads.
        onPreInit();
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens in onStart because the dialog's window exists only once the dialog is
        // shown. getDialogHeight may return pixels or a LayoutParams constant.
        getDialog().getWindow().setLayout(isFullWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, getDialogHeight());
        getDialog().setCanceledOnTouchOutside(isCancelOnTouchOutside());
    }

    protected int dpToPx(int dp) {
        // Scales by screen density and rounds; for example 100 dp at density 2.75 gives 275 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
