/*
 * Home tab of the user center. It shows the nickname and bound phone, opens BindPhoneDialog, and
 * asks the parent navigator to open tab 2 or 3 or to close. While its view exists it listens for
 * SDK events and redraws the user on 1004, so a bind made in the dialog shows here without
 * reopening.
 */
package com.meta.android.mpg.mix.home;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meta.android.mpg.foundation.internal.ResourceHelper;
import com.meta.android.mpg.mix.account.UserAccountManager;
import com.meta.android.mpg.mix.bindphone.BindPhoneDialog;
import com.meta.android.mpg.mix.event.EventDispatcher;
import com.meta.android.mpg.mix.model.UserInfo;
import com.meta.android.mpg.mix.usercenter.UserCenterNavigator;

/**
 * The user center's home tab: the user, bind phone, the other tabs and close.
 */
public class UserCenterHomeFragment extends Fragment {
    private TextView userView;
    /**
     * Kept in one field so onDestroyView unregisters the same instance; a new lambda would not
     * match in remove.
     */
    private final EventDispatcher.Listener phoneBound = event -> {
        if (event == 1004) {
            showUser();
        }
    };

    public static UserCenterHomeFragment newInstance() {
        return new UserCenterHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceHelper.getLayout("mpg_usercenter_home"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent must be a UserCenterNavigator; any other parent fails this cast with
        // ClassCastException.
        UserCenterNavigator navigator = (UserCenterNavigator) getParentFragment();
        userView = view.findViewById(ResourceHelper.getId("tv_user"));
        // The second argument is true when a phone is already bound, which opens the dialog in
        // change mode.
        view.findViewById(ResourceHelper.getId("tv_bind_phone")).setOnClickListener(v ->
                BindPhoneDialog.show(getFragmentManager(), UserAccountManager.getInstance().getUserInfo().phone != null, "user_center"));
        view.findViewById(ResourceHelper.getId("tv_secondary")).setOnClickListener(v -> navigator.openTab(2));
        view.findViewById(ResourceHelper.getId("tv_extra")).setOnClickListener(v -> navigator.openTab(3));
        view.findViewById(ResourceHelper.getId("tv_close")).setOnClickListener(v -> navigator.dismissParent());
        EventDispatcher.getInstance().register(phoneBound);
        showUser();
    }

    @Override
    public void onDestroyView() {
        EventDispatcher.getInstance().unregister(phoneBound);
        super.onDestroyView();
    }

    private void showUser() {
        UserInfo user = UserAccountManager.getInstance().getUserInfo();
        // A null phone shows the not-bound text instead of a number.
        userView.setText(user.nickName + "\n" + (user.phone == null ? "未绑定手机号" : user.phone));
    }
}
