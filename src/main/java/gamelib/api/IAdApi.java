/*
 * The ad contract built on IBaseApi: set up at the application level and then the activity level,
 * load, show and check ads by AdsType, and follow the activity through resume, pause and destroy.
 */
package gamelib.api;

import android.app.Activity;
import android.app.Application;

public interface IAdApi extends IBaseApi {
    void adApiInitAdApp(Application application);

    void adApiInitAd(Activity activity, int adsCtr, boolean hasVideo);

    void adApiLoadAds(AdsType adsType);

    void adApiShowAds(AdsType adsType);

    boolean adApiCanShowAds(AdsType adsType);

    void adApiOnResume(Activity activity);

    void adApiOnPause(Activity activity);

    void adApiDestroyAd();
}
