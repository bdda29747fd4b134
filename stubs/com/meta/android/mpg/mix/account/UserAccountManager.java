/*
 * Stand-in for the platform's account service (sign-in, SMS and real-name checks are not rebuilt):
 * a signed-in guest, SMS codes written to the log, code checks, phone binding and the real-name check.
 */
package com.meta.android.mpg.mix.account;

import com.meta.android.mpg.account.model.RealNameResult;
import com.meta.android.mpg.mix.model.SmsType;
import com.meta.android.mpg.mix.model.UserInfo;
import com.meta.android.mpg.mix.utils.Log2;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class UserAccountManager {
    private static final UserAccountManager INSTANCE = new UserAccountManager();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private UserInfo user;

    private UserAccountManager() {
    }

    public static UserAccountManager getInstance() {
        return INSTANCE;
    }

    public synchronized UserInfo getUserInfo() {
        return user != null ? user : signIn();
    }

    /**
     * Signs a new guest in, in place of the one before.
     */
    public synchronized UserInfo signIn() {
        user = new UserInfo();
        user.uuid = UUID.randomUUID().toString();
        user.nickName = "游客" + user.uuid.substring(0, 6);
        return user;
    }

    /**
     * Keeps a new 6-digit code for the phone and type and writes it to the log in place of an SMS.
     */
    public synchronized void sendSmsCode(String phone, SmsType type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(type + ":" + phone, code);
        Log2.d("sms", phone, type, code);
    }

    public synchronized boolean checkSmsCode(String phone, SmsType type, String code) {
        return code != null && code.equals(codes.get(type + ":" + phone));
    }

    public synchronized boolean bindPhone(String phone, String code) {
        if (!checkSmsCode(phone, SmsType.BIND_PHONE, code)) {
            return false;
        }
        getUserInfo().phone = phone;
        return true;
    }

    public synchronized RealNameResult checkRealName(String name, String idCard) {
        if (name == null || name.isEmpty() || idCard == null || idCard.length() != 18) {
            return new RealNameResult(400, "姓名或身份证号有误");
        }
        getUserInfo().realName = true;
        return new RealNameResult(200, "实名认证成功");
    }
}
