/*
 * Inflates the login form, looks up views by resource name through PrefUtils, and routes each tap
 * to the host activity. The fragment must be hosted by LoginActivity, because onClick casts
 * getActivity to it.
 */
package com.fenrotec.fragment.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenrotec.activity.LoginActivity;
import com.fenrotec.fragment.BaseFragment;
import com.fenrotec.utils.PrefUtils;

/**
 * Account and password with a log-in button, and the WeChat and QQ buttons.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    private EditText account;
    private EditText password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(id("R.layout.qg_fragment_login"), container, false);
        account = (EditText) view.findViewById(id("R.id.qg_account"));
        password = (EditText) view.findViewById(id("R.id.qg_password"));
        view.findViewById(id("R.id.qg_login")).setOnClickListener(this);
        view.findViewById(id("R.id.qg_wx_login")).setOnClickListener(this);
        view.findViewById(id("R.id.qg_qq_login")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        LoginActivity activity = (LoginActivity) getActivity();
        if (view.getId() == id("R.id.qg_login")) {
            // The text is read at tap time, and empty fields are passed on unchecked.
            activity.accountLogin(account.getText().toString(), password.getText().toString());
        } else if (view.getId() == id("R.id.qg_wx_login")) {
            activity.wxLogin();
        } else {
            activity.qqLogin();
        }
    }

    /**
     * Resolves "R.type.name" strings at run time through the host activity, so it is only usable
     * while the fragment is attached.
     */
    private int id(String resourceRef) {
        return PrefUtils.getResourceId(getActivity(), resourceRef);
    }
}
