/*
 * Control flows one way: MetaApi stores the callback and starts this activity. A submit click gets
 * the check's result directly from the account call, forwards it, and finishes, so each opening
 * yields at most one result.
 */
package com.meta.android.mpg.common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.meta.android.mpg.account.model.RealNameResult;
import com.meta.android.mpg.foundation.internal.ResourceHelper;
import com.meta.android.mpg.mix.account.UserAccountManager;

/**
 * The real-name screen: the name and ID number go to the account service, its result to MetaApi's callback.
 */
public class RealNameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayout("mpg_account_real_name"));
        EditText name = findViewById(ResourceHelper.getId("et_name"));
        EditText idCard = findViewById(ResourceHelper.getId("et_id_card"));
        findViewById(ResourceHelper.getId("tv_submit")).setOnClickListener(v -> {
            RealNameResult result = UserAccountManager.getInstance().checkRealName(name.getText().toString().trim(), idCard.getText().toString().trim());
            // The callback is null when showMetaRealNameActivity was given null; the screen still
            // closes.
            if (MetaApi.realNameCallback != null) {
                MetaApi.realNameCallback.realNameAuthenticationResult(result);
            }
            // Finishing after every result, failure included, means a failed check needs the
            // screen opened again.
            finish();
        });
    }
}
