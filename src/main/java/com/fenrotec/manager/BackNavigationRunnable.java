/*
 * Back action for the web page: if the web view's current address starts with the interface's base
 * address, the activity just closes. Otherwise the back address is loaded first and the activity
 * then closes.
 */
package com.fenrotec.manager;

final class BackNavigationRunnable implements Runnable {

    @Override
    public void run() {//返回


        String currUrl = SliderBarV2Manager.webView.getUrl();
        if (currUrl.startsWith(this.jsInterface.outer.baseUrl)) {
            SliderBarV2Manager.activity.finish();
        } else {
            SliderBarV2Manager.webView.loadUrl(this.jsInterface.outer.backUrl);
            SliderBarV2Manager.activity.finish();
        }
    }

    private SliderBarV2Manager.QuickGameJsInterface jsInterface;

    BackNavigationRunnable(SliderBarV2Manager.QuickGameJsInterface quickGameJsInterface) {
        this.jsInterface = quickGameJsInterface;
    }
}
