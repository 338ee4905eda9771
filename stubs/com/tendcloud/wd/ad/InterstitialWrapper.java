// Stand-in for the host framework's interstitial wrapper base.
package com.tendcloud.wd.ad;

public abstract class InterstitialWrapper extends ShowWrapper {
}
