/*
 * An immutable result of a real-name check, holding a return code and message. RealNameActivity
 * gets it from UserAccountManager.checkRealName and hands it to RealNameAuthenticationCallback.
 */
package com.meta.android.mpg.account.model;

public class RealNameResult {
    private final int returnCode;
    private final String returnMsg;

    public RealNameResult(int returnCode, String returnMsg) {
        this.returnCode = returnCode;
        this.returnMsg = returnMsg;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    @Override
    public String toString() {
        // returnMsg is concatenated as is, so a null message prints as null.
        return "RealNameResult{returnCode=" + returnCode + ", returnMsg=" + returnMsg + "}";
    }
}
