/*
 * The signed-in user; phone stays null until bound.
 */
package com.meta.android.mpg.mix.model;

public class UserInfo {
    public String uuid;
    public String nickName;
    public String phone;
    // True once the user has passed the real-name check
    public boolean realName;
}
