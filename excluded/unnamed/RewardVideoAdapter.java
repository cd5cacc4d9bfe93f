/*
 * Reward video adapter that loads one video through the external SDK's RewardVideoLoader and plays
 * it on request. loadAfterInit checks for an Activity and then starts loading with a listener that
 * stores the ready ad, records its eCPM and forwards click, exposure, close and reward events to
 * adListener. The videoShown flag, set in doShow, decides whether a later onAdError counts as a
 * show failure or as a load failure that moves on with loadNext. Platform errors fill the
 * inherited errorCode and errorMessage fields for the load failure report.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class RewardVideoAdapter extends ActivityBoundAdLoader {

    //美数的广告类型
    private RewardVideoAd rewardVideoAd;
    //美数的广告加载器
    private RewardVideoLoader rewardLoader;
    //是否曾经去展示广告
    private boolean videoShown = false;

    public RewardVideoAdapter(Context context,
                               AdSource adSource,
                               PositionConfigBean.PositionConfigItem configItem,
                               IAdListener adListener,
                               AdWorkerParams params,
                               String source) {
        super(context, adSource, configItem, adListener, params, source);
    }

    @Override
    public void loadAfterInit() {
        // Nothing is requested from the SDK without an Activity; ensureActivity has already
        // reported the failure.
        if (!ensureActivity()) {
            return;
        }

        RewardVideoAdListener rewardVideoAdListener = new RewardVideoAdListener() {
            @Override
            public void onVideoCached() {

            }

            // Helper reached through onAdLoaded that does nothing; the listener hears about the
            // load only when the ad is ready.
            public void onRewardVideoLoaded(RewardVideoAd rewardVideoAd) {

            }

            // The parameter shadows the field, so the outer instance is named to store the ad that
            // doShow plays.
            public void onRewardVideoReady(RewardVideoAd rewardVideoAd) {
                RewardVideoAdapter.this.rewardVideoAd = rewardVideoAd;
                RewardVideoAdapter.this.rewardVideoAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if(adListener != null){
                            adListener.onAdClicked();
                        }
                    }
                });

                // An empty eCPM becomes "0.0" and is not recorded; "500" would be stored as a
                // price of 5.0 after division by 100.
                String eCPM = TextUtils.isEmpty(rewardLoader.eCPM()) ? "0.0" : rewardLoader.eCPM();
                Double price = Double.valueOf(eCPM);
                if (price > 0) {
                    setCurADSourceEcpmPrice(price / 100);
                }
                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdError() {
                //如果已经去展示了广告，就通报展示失败，否则就加载下一条
                if (videoShown) {
                    notifyShowFailed(-1, "视屏展示失败");
                } else {
                    loadNext();
                    loadFailStat(errorCode, String.format("美数视屏广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
                }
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
                // The SDK's message and code come in the reverse order of notifyShowFailed's
                // parameters.
                notifyShowFailed(i, s);
            }

            @Override
            public void onAdLoaded(Object o) {
                // The SDK's Object is cast to RewardVideoAd.
                onRewardVideoLoaded((RewardVideoAd) o);
            }

            @Override
            public void onAdReady(Object o) {
                onRewardVideoReady((RewardVideoAd) o);
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                // Only stores the error; onAdError uses it if the failure comes before any show.
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onReward() {
                // A reward fires two listener callbacks in this order, onRewardFinish and then
                // onStimulateSuccess.
                if(adListener != null){
                    adListener.onRewardFinish();
                    adListener.onStimulateSuccess();
                }
            }

        };

        // Loading uses the Activity resolved by the base class; the result comes back through
        // onAdReady.
        rewardLoader = new RewardVideoLoader(activity, positionId, rewardVideoAdListener);
        rewardLoader.loadAd();
    }

    @Override
    public void doShow(Activity ensureActivity) {
        if(rewardVideoAd != null){
            // The flag is set before showAd so that errors raised while the video plays are
            // reported as show failures.
            videoShown = true;
            rewardVideoAd.showAd();
        }else{
            // With no ready ad, show failure code -1 is reported and videoShown stays false.
            notifyShowFailed(-1, "视屏展示失败");
        }
    }

    @Override
    public void destroy() {
        // The base cleanup runs first; rewardLoader is null if ensureActivity stopped the load.
        super.destroy();
        if(rewardLoader != null){
            rewardLoader.destroy();
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
