/*
 * Tests the UWD4IQiYi activity through Sdk.getInstance().received, which holds, in order, a string
 * for each call the activity makes into the SDK. Logs under UWD4IQiYi.TAG show which init path
 * ran. The tests cover init when permissions are granted before launch or granted later, skipped
 * init when manifest meta-data is incomplete, a denied permission, forwarded lifecycle callbacks,
 * and login and logout. setUp clears the shared list before each test.
 */
package com.tendcloud.wd.iqiyispec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.tendcloud.wd.WdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UWD4IQiYiTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String[] perms = WdManager.$().getPermissionsArrays();
    /**
     * This field keeps a reference to the shared list, so setUp clears the list rather than
     * replacing it.
     */
    private final List<String> sdk = Sdk.getInstance().received;

    @Before
    public void setUp() {
        sdk.clear();
    }

    /**
     * Searches, by substring, only the messages logged under the activity's TAG.
     */
    private boolean logged(String text) {
        return ShadowLog.getLogsForTag(UWD4IQiYi.TAG).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void launchWithPermissionsInitsSdkWithManifestCodeAndKey() {
        // When every permission is granted before launch, init runs first, ahead of the forwarded
        // onCreate, using the code and key from the manifest meta-data.
        shadowOf(app).grantPermissions(perms);
        Robolectric.buildActivity(UWD4IQiYi.class).setup();
        assertEquals(Arrays.asList("init demo_code demo_key", "onCreate", "onStart", "onResume"), sdk);
        assertTrue(logged("initQuickSdk--code:demo_code"));
    }

    @Test
    public void launchWithoutPermissionsAsksAndInitsOnceGranted() {
        UWD4IQiYi act = Robolectric.buildActivity(UWD4IQiYi.class).create().get();
        // Without grants, create() requests exactly the wrapper's permission array and forwards
        // only onCreate.
        ShadowActivity.PermissionsRequest req = shadowOf(act).getLastRequestedPermission();
        assertArrayEquals(perms, req.requestedPermissions);
        assertEquals(Arrays.asList("onCreate"), sdk);
        shadowOf(app).grantPermissions(perms);
        // new int[5] is all zeros, which equals PERMISSION_GRANTED, so every result reads as
        // granted and init becomes the second SDK call.
        act.onRequestPermissionsResult(req.requestCode, perms, new int[5]);
        assertEquals("init demo_code demo_key", sdk.get(1));
    }

    @Test
    public void metaDataMissingOrWithoutValuePrefixSkipsInit() {
        shadowOf(app).grantPermissions(perms);
        // The package's meta-data is edited in place, so the next create() reads the changed
        // values. Overwriting quick_product_key brings one logged complaint, and removing
        // quick_product_code brings another. Both times init is skipped.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("quick_product_key", "demo_key");
        Robolectric.buildActivity(UWD4IQiYi.class).create();
        assertTrue(logged("格式是否正确"));
        meta.remove("quick_product_code");
        Robolectric.buildActivity(UWD4IQiYi.class).create();
        assertTrue(logged("是否填写"));
        assertEquals(Arrays.asList("onCreate", "onCreate"), sdk);
    }

    @Test
    public void deniedPermissionOpensAppSettingsAndFinishes() {
        UWD4IQiYi act = Robolectric.buildActivity(UWD4IQiYi.class).create().get();
        int[] results = new int[5];
        // Only index 3 is denied and the rest stay granted. One denial is enough to show the
        // toast, open this app's details settings and finish, with no init.
        results[3] = PackageManager.PERMISSION_DENIED;
        act.onRequestPermissionsResult(shadowOf(act).getLastRequestedPermission().requestCode, perms, results);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少运行必须的权限"));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getDataString());
        assertTrue(act.isFinishing());
        assertEquals(Arrays.asList("onCreate"), sdk);
    }

    @Test
    public void lifecycleReachesSdk() {
        shadowOf(app).grantPermissions(perms);
        ActivityController<UWD4IQiYi> c = Robolectric.buildActivity(UWD4IQiYi.class).setup();
        // The list is cleared after setup, so it holds only the calls from the steps below.
        sdk.clear();
        // restart() forwards onRestart and then onStart before onResume, as the expected list
        // shows.
        c.pause().stop().restart().resume();
        c.get().onActivityResult(7, 1, null);
        c.newIntent(new Intent("again"));
        c.pause().stop().destroy();
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume",
                "onActivityResult 7 1", "onNewIntent again", "onPause", "onStop", "onDestroy"), sdk);
    }

    @Test
    public void loginAndLogoutGoThroughSdkAndNotifiers() {
        shadowOf(app).grantPermissions(perms);
        UWD4IQiYi act = Robolectric.buildActivity(UWD4IQiYi.class).setup().get();
        act.ULogin();
        assertTrue(logged("Login Success"));
        User.getInstance().failure = "no account";
        // The failure field is reset in finally, so a ULogin that throws cannot leave User failing
        // for later tests.
        try {
            act.ULogin();
        } finally {
            User.getInstance().failure = null;
        }
        assertTrue(logged("Login Failed"));
        act.ULogout();
        // Starting at index 4 skips init and the three setup lifecycle calls. The failed login and
        // the successful one both reach the SDK as "login".
        assertEquals(Arrays.asList("login", "login", "logout"), sdk.subList(4, 7));
    }
}
