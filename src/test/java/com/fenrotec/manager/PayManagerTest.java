package com.fenrotec.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.alipay.sdk.util.H5PayResultModel;
import com.fenrotec.config.ApiConfig;
import com.qk.plugin.customservice.QKCustomService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    @Test
    public void launchOpensCustomServiceForTheProduct() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiConfig.productCode = "p-1";
        QKCustomService.getInstance().bean = null;
        PayManager.getInstance().launch(activity);
        for (int i = 0; i < 100 && QKCustomService.getInstance().bean == null; i++) {
            Thread.sleep(20);
        }
        assertSame(activity, QKCustomService.getInstance().activity);
        assertEquals("p-1", QKCustomService.getInstance().bean.getProductCode());
    }

    @Test
    public void h5PayResultReachesThePageWithTheReturnUrlQuoted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SliderBarV2Manager.activity = activity;
        SliderBarV2Manager.webView = new WebView(activity);
        new H5PayResultCallback(SliderBarV2Manager.getInstance(activity).new QuickGameJsInterface())
                .onPayResult(new H5PayResultModel("9000", "https://game.test/done?o=1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onAliPayCallback(\"https:\\/\\/game.test\\/done?o=1\",\"9000\")",
                shadowOf(SliderBarV2Manager.webView).getLastEvaluatedJavascript());
    }
}
