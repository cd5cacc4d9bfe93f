/*
 * Splash ad adapter that loads one splash ad through the external SDK's SplashAdLoader and shows
 * it later in the banner container from the worker params. loadAfterInit first checks for an
 * Activity, then builds a listener that stores the ready ad, records its eCPM and forwards load,
 * click, exposure, close and failure events to the shared adListener. Platform errors are kept in
 * the inherited errorCode and errorMessage fields, and onAdError puts them into its failure
 * report. doShow depends on onSplashReady having stored the ad first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/**
 * splashAd is set only when the SDK reports the ad ready, and splashLoader is set on each load;
 * doShow and destroy both check them for null.
 */
public class MeishuSplashAdapter extends ActivityBoundAdLoader {

    //美数的广告类型
    private ISplashAd splashAd;
    //美数的广告加载器
    private SplashAdLoader splashLoader;

    public MeishuSplashAdapter(Context context,
                               AdSource adSource,
                               PositionConfigBean.PositionConfigItem configItem,
                               IAdListener adListener,
                               AdWorkerParams params,
                               String source) {
        super(context, adSource, configItem, adListener, params, source);
    }

    @Override
    public void loadAfterInit() {
        // Stops here with no SDK call when there is no Activity, because ensureActivity has
        // already reported the failure.
        if (!ensureActivity()) {
            return;
        }

        SplashAdListener splashAdListener = new SplashAdListener() {
            @Override
            public void onAdPresent(ISplashAd splashAd) {

            }

            @Override
            public void onAdSkip(ISplashAd splashAd) {

            }

            @Override
            public void onAdTimeOver(ISplashAd splashAd) {

            }

            // Helper with no @Override, reached through onAdLoaded; it does nothing, so readiness
            // and not loading is what notifies the listener.
            public void onSplashLoaded(ISplashAd iSplashAd) {

            }

            // Reached through onAdReady; it stores the ad for doShow, wires clicks, records the
            // price, then reports the load.
            public void onSplashReady(ISplashAd iSplashAd) {
                splashAd = iSplashAd;
                splashAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if(adListener != null){
                            adListener.onAdClicked();
                        }

                    }
                });
                // An empty eCPM string becomes "0.0", so the price stays unset; otherwise the
                // string is parsed, for example "350" becomes 350.0 and is stored as 3.5.
                String eCPM = TextUtils.isEmpty(splashLoader.eCPM()) ? "0.0" : splashLoader.eCPM();
                Double price = Double.valueOf(eCPM);
                // Only a positive price is recorded, so a zero or negative eCPM leaves the current
                // source price as it was.
                if (price > 0) {
                    setCurADSourceEcpmPrice(price / 100);
                }
                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdError() {
                // loadNext runs before the failure stat; the stat uses errorCode and errorMessage
                // from the last onAdPlatformError, or the defaults -100 and the default message if
                // none arrived.
                loadNext();
                loadFailStat(errorCode, String.format("美数开屏广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            public void onAdTick(long l) {

            }

            @Override
            public void onAdClosed() {
                if(adListener != null){
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdExposure() {
                if(adListener != null){
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                // The SDK gives the message before the code, so the arguments are swapped to match
                // notifyShowFailed.
                notifyShowFailed(i, s);
            }

            @Override
            public void onAdLoaded(Object o) {
                // The SDK passes an Object, which is cast to ISplashAd; the ad is assumed to be a
                // splash ad.
                onSplashLoaded((ISplashAd) o);
            }

            @Override
            public void onAdReady(Object o) {
                onSplashReady((ISplashAd) o);
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                // Only stores the error and reports nothing; onAdError reads these values to
                // describe the failure.
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }
        };

        // Uses the Activity resolved by the base class and this loader's positionId; the ad
        // arrives later through the listener.
        splashLoader = new SplashAdLoader(activity, positionId, splashAdListener, 3000);
        splashLoader.loadAdOnly();
    }

    @Override
    public void doShow(Activity ensureActivity) {
        if (splashAd != null) {
            // Shows the ad into the banner container from params, not into the Activity passed to
            // doShow.
            splashAd.showAd(params.getBannerContainer());
        } else {
            // Called when no ready ad was stored, for example when doShow runs before
            // onSplashReady; it reports code -1.
            notifyShowFailed(-1, "mISplashAd 出现空指针异常");
        }
    }

    @Override
    public void destroy() {
        // The base cleanup runs before the SDK loader is destroyed; the loader is null if loading
        // never got past ensureActivity.
        super.destroy();
        if(splashLoader != null){
            splashLoader.destroy();
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }
}
