/*
 * Second tab of the user center and base for the third. It inflates a shared page layout and, on
 * back, asks the parent navigator to pop the back stack for tab().
 */
package com.meta.android.mpg.mix.secondary;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meta.android.mpg.foundation.internal.ResourceHelper;
import com.meta.android.mpg.mix.usercenter.UserCenterNavigator;

/**
 * The user center's second tab.
 */
public class SecondaryPageFragment extends Fragment {

    public static SecondaryPageFragment newInstance() {
        return new SecondaryPageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceHelper.getLayout("mpg_usercenter_page"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent is cast at click time, so a page hosted outside a UserCenterNavigator fails
        // only when back is tapped.
        view.findViewById(ResourceHelper.getId("tv_back")).setOnClickListener(v -> ((UserCenterNavigator) getParentFragment()).popChildBackStack(tab()));
    }

    // The tab this page stands for, which back pops
    protected int tab() {
        return 2;
    }
}
