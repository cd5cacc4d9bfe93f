/*
 * Native ad loader for interaction-style ads, adding only the show step to BaseNativeAdLoader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 这里包含了互动广告
 */
public class NativeInteractionAdLoader extends BaseNativeAdLoader {

    public NativeInteractionAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams params, String source) {
        super(context, adSource, configItem, adListener, params, source);
    }

    @Override
    public void doShow(Activity activity) {
        // Expects nativeAdData, loaded by the base class, to be a BaseNativeInteractionAd; any
        // other type fails the cast.
        BaseNativeInteractionAd ad = (BaseNativeInteractionAd) nativeAdData;
        ad.showAd(activity);
        // The ad is shown in the given Activity first, and then renderNativeInteraction runs with
        // that same Activity.
        renderNativeInteraction(activity);
    }
}
