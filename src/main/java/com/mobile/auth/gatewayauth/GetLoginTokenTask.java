/*
 * Gates the token-returning path. It rejects missing AppID entries, blocks and call limits through
 * helper.reportError, then either fetches the vendor config or goes straight to
 * helper.startCarrierAuth. requestLoginToken queues it after ConfigCheckTask or LoginTask, and
 * getLoginToken(Context, int) queues it directly.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.mobile.auth.gatewayauth.utils.CallLimiter;
import com.mobile.auth.gatewayauth.utils.CarrierUtils;
import com.mobile.auth.gatewayauth.utils.Checker;
import com.mobile.auth.gatewayauth.utils.TokenResults;
import com.mobile.auth.gatewayauth.utils.ThrowableUtils;

class GetLoginTokenTask extends ThrowableUtils.GuardedTask {

    final PhoneNumberAuthHelper helper;
    /**
     * The context that is passed on to the carrier handler. requestLoginToken always supplies
     * appContext here.
     */
    final Context context;
    final int type;


    GetLoginTokenTask(PhoneNumberAuthHelper helper, TokenResultListener listener, Context context, int type) {
        super(listener);
        this.helper = helper;
        this.context = context;
        this.type = type;
    }

    @Override
    protected void run() {
        // The vendor check comes first, then block 2, then limit 7; AccelerateLoginTask checks the
        // limit before the block. If Checker.check returns true the task ends with no report from
        // this code.
        if (TokenResults.needVendorCheck && (helper.vendorConfigs == null || helper.vendorConfigs.size() != 3)) {
            helper.reportError("600017", "AppID Secret解析失败");
        } else if (CallLimiter.getInstance(helper.appContext).isBlocked(2)) {
            helper.reportError("-10009", "系统维护，功能不可用");
        } else if (CallLimiter.getInstance(helper.appContext).isLimitReached(7)) {
            helper.reportError("-10010", "该功能已达最大调用次数");
        } else if (!Checker.check(helper.appContext, helper.tokenListener)) {
            if (helper.vendorConfig == null) {
                // Arguments follow the declared order checkOnly, type, mode. Mode 2 with checkOnly
                // false makes the fetch continue through startCarrierAuth.
                helper.fetchVendorConfig(context, false, type, 2);
            } else {
                // A cached config whose vendor key differs from the current one leads to
                // useAuthSDKInfoEntry before continuing.
                if (helper.vendorConfig != null && !CarrierUtils.getVendorKey(helper.appContext).equals(helper.vendorConfig.getVendorKey())) {
                    helper.useAuthSDKInfoEntry();
                }
                helper.startCarrierAuth(context, type);
            }
        }
    }
}
