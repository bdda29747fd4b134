/*
 * A title-less dialog whose layout is a single container, into which it places UserCenterFragment
 * as a child fragment.
 */
package com.meta.android.mpg.mix.host;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meta.android.mpg.foundation.internal.ResourceHelper;
import com.meta.android.mpg.mix.usercenter.UserCenterFragment;

/**
 * The dialog that hosts the user center.
 */
public class UserCenterHostDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceHelper.getLayout("mpg_common_fl_container"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only on first creation: after a restore the child fragment manager brings
        // UserCenterFragment back itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // A child manager ties the user center's lifecycle to this dialog.
            getChildFragmentManager().beginTransaction().add(ResourceHelper.getId("fl_container_common"), UserCenterFragment.newInstance()).commit();
        }
    }
}
