// Stand-in for the ad service behind GameApi's default ad API (no ad network is rebuilt):
// a load marks that kind ready, a show logs it and clears it.
package sky.income;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.EnumSet;
import java.util.Set;

import gamelib.api.AdsType;
import gamelib.api.IAdApi;

/**
 * Readiness lives in one in-memory set per ad kind, so showing needs a fresh load. Destroy clears
 * all kinds, while init, resume and pause only log.
 */
public class SkyAdImp implements IAdApi {
    private static final String TAG = "SkyAdImp";
    private final Set<AdsType> ready = EnumSet.noneOf(AdsType.class);

    public void adApiInitAdApp(Application application) {
        Log.i(TAG, "initAdApp");
    }

    public void adApiInitAd(Activity activity, int adsCtr, boolean hasVideo) {
        Log.i(TAG, "initAd " + adsCtr + " " + hasVideo);
    }

    public void adApiLoadAds(AdsType adsType) {
        ready.add(adsType);
        Log.i(TAG, "load " + adsType);
    }

    public void adApiShowAds(AdsType adsType) {
        ready.remove(adsType);
        Log.i(TAG, "show " + adsType);
    }

    public boolean adApiCanShowAds(AdsType adsType) {
        return ready.contains(adsType);
    }

    public void adApiOnResume(Activity activity) {
        Log.i(TAG, "resume");
    }

    public void adApiOnPause(Activity activity) {
        Log.i(TAG, "pause");
    }

    public void adApiDestroyAd() {
        ready.clear();
        Log.i(TAG, "destroy");
    }
}
