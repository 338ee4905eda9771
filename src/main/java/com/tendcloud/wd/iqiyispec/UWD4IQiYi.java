/*
 * An activity that waits for runtime permissions before starting QuickSDK, and passes its
 * lifecycle callbacks to the `Sdk` singleton. In onCreate, if every permission from
 * `WdManager.$().getPermissionsArrays()` is already granted, initQuickSdk runs at once. Otherwise
 * the permissions are requested with `action` as the callback. On grant, that callback runs the
 * same initQuickSdk; on denial it opens the app's settings page and closes the activity.
 * initQuickSdk registers five QuickSDK notifiers, then reads the product code and key from
 * manifest meta-data and calls `Sdk.init`. ULogin and ULogout hand off to the `User` singleton.
 */
package com.tendcloud.wd.iqiyispec;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.pailedi.utils.LogUtils;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.tendcloud.wd.UWD;
import com.tendcloud.wd.WdManager;
import com.tendcloud.wd.grant.PermissionsManager;
import com.tendcloud.wd.grant.PermissionsResultAction;
import com.tendcloud.wd.util.WdUtils;

public class UWD4IQiYi extends UWD {

    public static final String TAG = "UWD4IQiYi";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PermissionsManager.getInstance()
                .hasAllPermissions(this, WdManager.$().getPermissionsArrays())) {
            initQuickSdk();
        } else {
            PermissionsManager.getInstance()
                    .requestPermissionsIfNecessaryForResult(
                            this, WdManager.$().getPermissionsArrays(), action);
        }
        // This runs after the permission branch whatever its outcome, so when permissions are
        // still pending, `Sdk.onCreate` comes before `Sdk.init`.
        Sdk.getInstance().onCreate(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to PermissionsManager, which made the request in onCreate with
        // `action` as its callback.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    //QuickSdk 设置初始化回调
    private void USetInitNotifier() {
        // Both handlers are empty, so the result of `Sdk.init` is neither logged nor reported.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String message, String trace) {
            }
        });
    }

    //QuickSdk 设置登陆回调
    private void USetLoginNotifier() {
        // The login handlers only log; no user info is kept.
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                LogUtils.e(TAG, "UWD4IQiYi----Login Success");
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtils.e(TAG, "UWD4IQiYi----Login Failed");
            }

            @Override
            public void onCancel() {
                LogUtils.e(TAG, "UWD4IQiYi----Login Success");
            }
        });
    }

    //QuickSdk 设置登出回调
    private void USetLogoutNotifier() {
        // The logout, switch-account and exit notifiers below are registered with empty handlers.
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String message, String trace) {
            }
        });
    }

    //QuickSdk 设置切换账号回调
    private void USetSwitchAccountNotifier() {
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
            }

            //切换账号失败回调
            @Override
            public void onFailed(String message, String trace) {
            }

            //切换账号取消回调
            @Override
            public void onCancel() {
            }
        });
    }

    // QuickSdk 设置退出回调
    private void USetExitNotifier() {
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(String message, String trace) {

            }
        });
    }

    /**
     * A public field, so it exists before onCreate runs and can be passed to the permission
     * request there.
     */
    public PermissionsResultAction action = new PermissionsResultAction() {
        @Override
        public void onGranted() {
            LogUtils.e(TAG, "UWD4IQiYi--onGranted()");

            initQuickSdk();
        }

        @Override
        public void onDenied(String permission) {
            LogUtils.e(TAG, "UWD4IQiYi--onDenied()");
            // A denial of any single permission sends the user to settings instead of initializing
            // the SDK.
            gotoSetting();
        }
    };

    /**
     * Shows a long toast, then opens the system app-details screen for this package through a
     * "package:<name>" URI, then finishes this activity. An exception, such as no activity being
     * able to handle the intent, is only logged, and in that case finish is not reached.
     */
    private void gotoSetting() {
        try {
            String msg = "应用缺少运行必须的权限！请点击\"应用权限\"，打开所需要的权限。";
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + this.getPackageName());
            intent.setData(uri);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            LogUtils.e(TAG, "gotoSetting:", e);
        }
    }

    /**
     * The notifiers are registered before `Sdk.init`, so they are in place before init starts.
     */
    private void initQuickSdk() {
        //SDK Init Listener
        USetInitNotifier();

        //SDK Login Listener
        USetLoginNotifier();

        //SDK Logout Listener
        USetLogoutNotifier();

        //SDK SwitchAccount Listener
        USetSwitchAccountNotifier();

        //SDK Exit Listener
        USetExitNotifier();

        String code = WdUtils.getMETA_Data(this.getApplicationContext(), "quick_product_code");
        String key = WdUtils.getMETA_Data(this.getApplicationContext(), "quick_product_key");

        // A missing or empty value only logs and returns, so the SDK stays uninitialized.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(key)) {
            LogUtils.e(TAG, "UWD4IQiYi--initQuickSdk-- 请检查 AndroidManifest 中的 quick_product_code 和 quick_product_key 是否填写");
            return;
        }

        // meta-data values are expected in the form "value=..."
        if (!(code.contains("value=") && key.contains("value="))) {
            LogUtils.e(TAG, "UWD4IQiYi--initQuickSdk-- 请检查 AndroidManifest 中的 quick_product_code 和 quick_product_key 格式是否正确");
            return;
        }

        // Keeps the text between the first and second "=": "value=12345" splits into ["value",
        // "12345"], giving "12345". The contains check above makes index 1 exist.
        code = code.split("=")[1];
        key = key.split("=")[1];

        LogUtils.e(TAG, "UWD4IQiYi--initQuickSdk--code:" + code);

        Sdk.getInstance().init(this, code, key);
    }

    /**
     * This expects initQuickSdk to have already called `Sdk.init`; it does not check whether it
     * has.
     */
    public void ULogin() {
        User.getInstance().login(this);
    }

    public void ULogout() {
        User.getInstance().logout(this);
    }
}
