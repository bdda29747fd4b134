/*
 * Navigation actions for the user center: open a tab, pop a child page, close the host.
 */
package com.meta.android.mpg.mix.usercenter;

public interface UserCenterNavigator {
    void dismissParent();
    void popChildBackStack(int type);
    void openTab(int tab);
}
