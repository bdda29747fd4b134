/*
 * Reuses the second tab's layout and back handling. It overrides tab() so back pops tab 3, and
 * sets its width and title once the view exists.
 */
package com.meta.android.mpg.mix.extra;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meta.android.mpg.foundation.internal.ResourceHelper;
import com.meta.android.mpg.mix.secondary.SecondaryPageFragment;

/**
 * The user center's third tab, as wide as the container it opens over.
 */
public class ExtraPageFragment extends SecondaryPageFragment {

    /**
     * The width is passed in arguments so it survives the system recreating the fragment.
     */
    public static ExtraPageFragment newInstance(int width) {
        ExtraPageFragment fragment = new ExtraPageFragment();
        Bundle args = new Bundle();
        args.putInt("width", width);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing width argument reads as 0.
        view.getLayoutParams().width = getArguments().getInt("width");
        ((TextView) view.findViewById(ResourceHelper.getId("tv_title"))).setText(ResourceHelper.getString("mpg_extra_page"));
    }

    @Override
    protected int tab() {
        return 3;
    }
}
