/*
 * Loads the host activity's "url" extra into a JavaScript-enabled WebView each time the view is
 * created. Whoever opens the activity must set that extra. The layout and the web view are found
 * by resource name.
 */
package com.fenrotec.fragment.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenrotec.fragment.BaseFragment;
import com.fenrotec.utils.PrefUtils;

/**
 * The scan-to-pay page of ScanPayActivity: the code page of the activity's "url" extra.
 */
public class ScanPayFragment extends BaseFragment {
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(PrefUtils.getResourceId(getActivity(), "R.layout.qg_fragment_scan_pay"), container, false);
        webView = (WebView) view.findViewById(PrefUtils.getResourceId(getActivity(), "R.id.qg_scan_web"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getActivity().getIntent().getStringExtra("url"));
        return view;
    }
}
