/*
 * Hosts the user center pages in one child container, switching by tab number between a home page,
 * a secondary page and an extra page. It exposes that navigation through UserCenterNavigator. Tab
 * 1 opens as soon as the view exists.
 */
package com.meta.android.mpg.mix.usercenter;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meta.android.mpg.foundation.internal.ResourceHelper;
import com.meta.android.mpg.mix.extra.ExtraPageFragment;
import com.meta.android.mpg.mix.home.UserCenterHomeFragment;
import com.meta.android.mpg.mix.host.UserCenterHostDialog;
import com.meta.android.mpg.mix.secondary.SecondaryPageFragment;

/**
 * 个人中心
 */
public class UserCenterFragment extends Fragment implements UserCenterNavigator {

    public UserCenterFragment() {
    }

    private void showTab(int tab) {
        // Each tab is cached under its own tag; for example, tab 2 gives "UserCenter2". The first
        // open adds the page together with a back stack entry. Later opens only show the existing
        // page and add no entry.
        String tag = "UserCenter" + tab;
        Fragment frgTarget = getChildFragmentManager().findFragmentByTag(tag);
        if (frgTarget == null) {
            frgTarget = createFragment(tab);
            getChildFragmentManager().beginTransaction().add(ResourceHelper.getId("fl_container_common"), frgTarget, tag).addToBackStack(null).commitAllowingStateLoss();
            return;
        }
        getChildFragmentManager().beginTransaction().show(frgTarget).commitAllowingStateLoss();
    }

    /**
     * 创建 fragment
     *
     * @param type tab 类型
     */
    private Fragment createFragment(int type) {
        if (2 == type) {
            return SecondaryPageFragment.newInstance();
        }
        if (3 == type) {
            // Takes the container's current width, so the view must already exist, which holds
            // once onViewCreated has run.
            return ExtraPageFragment.newInstance(getView().getWidth());
        }
        return UserCenterHomeFragment.newInstance();
    }

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    @Override
    public void dismissParent() {
        if (getParentFragment() instanceof UserCenterHostDialog) {
            ((UserCenterHostDialog) getParentFragment()).dismiss();
        }
    }

    @Override
    public void popChildBackStack(int type) {
        // The type argument is ignored. Only add transactions go on the back stack, so this undoes
        // the most recent first-time opening of a tab.
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void openTab(int tab) {
        showTab(tab);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(ResourceHelper.getLayout("mpg_common_fl_container"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showTab(1);
    }
}
