/*
 * Gives game script code one shared object holding fixed ad ids and the real-name verification
 * entry point. getInstance creates the instance on its first call with the context given then;
 * later calls return that instance and ignore their context. showMetaRealNameActivity opens the
 * MetaApi real-name screen and only logs the result.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.meta.android.mpg.account.callback.RealNameAuthenticationCallback;
import com.meta.android.mpg.account.model.RealNameResult;
import com.meta.android.mpg.common.MetaApi;

public class MetaADInterfaceManager {
    public static MetaADInterfaceManager instance;
    private final Context context;
    public boolean isVideoEnd = false;

    public MetaADInterfaceManager(Context context) {
        this.context = context;
    }

    public static MetaADInterfaceManager getInstance(Context context) {
        if (instance == null) {
            instance = new MetaADInterfaceManager(context);
        }
        return instance;
    }

    public String GetMetaADAppId() {
        return "YOUR_META_AD_APP_ID";
    }

    public String GetMetaADRewardAD() {
        return "999000000";
    }

    public String GetMetaADInterstitialAD() {
        return "999000001";
    }

    public String GetMetaADBannerAD() {
        return "999000002";
    }

    public void showMetaRealNameActivity() {
        Log.d("RealName------------->", "ShowRealNameActivity");
        // The callback may run after this method returns; its outcome is logged only, and nothing
        // is passed back to the game.
        MetaApi.showMetaRealNameActivity(context, new RealNameAuthenticationCallback() {
            @Override
            public void realNameAuthenticationResult(RealNameResult realNameResult) {
                Log.d("RealName------------->", realNameResult.toString());
                // Failure needs both a return code other than 200 and a message other than "500";
                // for example, code 500 with message "500" logs success.
                if ((realNameResult.getReturnCode()!=200) && !"500".equals(realNameResult.getReturnMsg()))
                {
                    Log.d("RealName------------->", "Failed---->QuitGame");
                }
                else
                {
                    Log.d("RealName------------->", "Success---->");
                }
            }
        });
    }
}
