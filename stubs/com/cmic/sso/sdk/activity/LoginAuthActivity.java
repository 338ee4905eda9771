// Stand-in for the carrier SDK's auth page activity; PhoneNumberAuthHelper intercepts it when it
// is created.
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
