package com.fenrotec.fragment.pay;

import com.fenrotec.fragment.BaseFragment;

/**
 * The scan-to-pay page of ScanPayActivity.
 */
public class ScanPayFragment extends BaseFragment {
}
