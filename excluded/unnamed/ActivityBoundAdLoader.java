/*
 * Abstract ad loader for ad types that need an Activity rather than any Context. The constructor
 * resolves the Activity once, from the given Context or else from the top Activity, and keeps it
 * in a public field for subclasses. Subclasses call ensureActivity at the start of loading, which
 * reports failure and moves on when no Activity was found. notifyShowFailed passes show errors to
 * the listener, and the errorCode and errorMessage fields hold the latest platform error for
 * subclasses to use in their failure reports.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 这个类型的广告加载器，依赖于Activity
 * 它不支持使用非Activity的Context
 */
public abstract class ActivityBoundAdLoader extends AdLoader
{
    /**
     * Set only in the constructor and may stay null when neither the Context nor the top Activity
     * yields one; isSupportCache and ensureActivity both read this.
     */
    public Activity activity;

    //错误码
    public int errorCode = -100;
    //错误信息
    public String errorMessage = "未知错误";

    public ActivityBoundAdLoader(Context context,
                                 AdSource adSource,
                                 PositionConfigBean.PositionConfigItem configItem,
                                 IAdListener adListener,
                                 AdWorkerParams params,
                                 String source)
    {
        // The super constructor runs first, so the context is already set when the Activity is
        // looked up from it.
        super(context, adSource, configItem, adListener, params, source);

        //初始化的时候，就准备好Activity
        this.activity = ActivityUtils.getActivityByContext(context);
        //如果Context不对应Activity，则使用系统顶部Activity
        if (this.activity == null) {
            // Fallback when the Context is not tied to an Activity; this can still return null,
            // which ensureActivity handles later.
            this.activity = ActivityUtils.getTopActivity();
        }
    }

    /**
     * 向外通报，展示失败了
     * @param errorCode
     * @param message
     */
    public void notifyShowFailed(int errorCode, String message) {
        // With no listener the failure is silently dropped.
        if (adListener != null) {
            // Only IAdListener2 receives the code and message, wrapped in an ErrorInfo; a plain
            // IAdListener gets the bare callback with no details.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode, message));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    /**
     * 上报，Activity不存在
     * @return true Activity存在，false Activity不存在
     */
    public boolean ensureActivity() {
        //如果Activity为空，尝试失败，不继续向下执行
        if (activity == null) {
            // On a missing Activity this logs, calls loadNext and then loadFailStat with the same
            // text, so callers must return right after a false result instead of loading
            // themselves.
            LogUtils.logi(AD_LOG_TAG, "Bingomobi不支持使用非Activity类型的context！");
            loadNext();
            loadFailStat("Bingomobi不支持使用非Activity类型的context！");
            // The toast, which includes sceneAdId, is shown only when the SDK params are in debug
            // mode.
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, "广告位 " + sceneAdId + " Bingomobi不支持使用非Activity类型的context！", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        return true;
    }

    @Override
    public boolean isSupportCache() {
        // Caching is allowed only when an Activity was resolved in the constructor.
        return this.activity != null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
