/*
 * Process-wide static cache for the game list, the tabs, the ad config and the quit
 * recommendations. Each one is replaced through a synchronized setter that drops null input.
 * Readers use the plain getters. getQuitRecommendList falls back to QuitRecommendLoader and stores
 * the loaded result through the same setter, while findGameById searches GameListProvider's list
 * instead of this cache.
 */
package unnamed;

import android.text.TextUtils;

import com.cmcm.cmgame.GameListProvider;
import com.cmcm.cmgame.gamedata.QuitRecommendLoader;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

/**
 * 缓存游戏列表、分类标签、广告配置和退出推荐数据。
 * 已有缓存时，只有来自远程的数据才会覆盖缓存。
 */
public class GameDataCache {

    private static CmGameSdkInfo gameSdkInfo;
    private static CmGameClassifyTabsInfo classifyTabsInfo;
    private static CmGameAdConfig adConfig;

    // 退出时推荐游戏列表缓存
    private static CmQuitRecommendInfo quitRecommendInfo;

    /**
     * 将游戏列表数据设置到内存缓存中，空列表会被忽略。
     */
    public synchronized static void setGameSdkInfo(CmGameSdkInfo sdkInfo) {
        if (sdkInfo == null || sdkInfo.getGameList() == null || sdkInfo.getGameList().size() == 0) {
            return;
        }
        // Local data only fills an empty slot; once a value is set, only an info whose
        // isFromRemote is true replaces it, so a later local load cannot overwrite remote data.
        if (gameSdkInfo == null || sdkInfo.isFromRemote()) {
            gameSdkInfo = sdkInfo;
        }
    }

    /**
     * The getters are unsynchronized and return the shared instance itself, which stays null until
     * a setter has accepted a value.
     */
    public static CmGameSdkInfo getGameSdkInfo() {
        return gameSdkInfo;
    }

    public synchronized static void setClassifyTabsInfo(CmGameClassifyTabsInfo tabsInfo) {
        if (tabsInfo == null || tabsInfo.getTabs() == null || tabsInfo.getTabs().size() == 0) {
            return;
        }
        if (classifyTabsInfo == null || tabsInfo.isFromRemote()) {
            classifyTabsInfo = tabsInfo;
        }
    }

    public static CmGameClassifyTabsInfo getClassifyTabsInfo() {
        return classifyTabsInfo;
    }

    public synchronized static void setAdConfig(CmGameAdConfig config) {
        if (config == null || config.getAdConfig() == null || config.getAdConfig().size() == 0) {
            return;
        }
        if (adConfig == null || config.isFromRemote()) {
            adConfig = config;
        }
    }

    public synchronized static void setQuitRecommendInfo(CmQuitRecommendInfo quitInfo) {
        // Unlike the other setters, this one still accepts an info whose list is null or empty.
        if (quitInfo == null) {
            return;
        }
        if (quitRecommendInfo == null || quitInfo.isFromRemote()) {
            quitRecommendInfo = quitInfo;
        }
    }

    public static List<CmQuitRecommendInfo.QuitRecommendItemBean> getQuitRecommendList() {
        if (quitRecommendInfo != null && quitRecommendInfo.getQuitGameList() != null && quitRecommendInfo.getQuitGameList().size() > 0) {
            return quitRecommendInfo.getQuitGameList();
        }
        List<CmQuitRecommendInfo.QuitRecommendItemBean> data = QuitRecommendLoader.loadQuitGameList();
        CmQuitRecommendInfo info = new CmQuitRecommendInfo();
        info.setQuitGameList(data);
        setQuitRecommendInfo(info);
        // Returns whatever the cache holds after the setter ran, which is the freshly loaded list
        // only if the setter accepted it.
        return quitRecommendInfo.getQuitGameList();
    }

    public static CmGameAdConfig getAdConfig() {
        return adConfig;
    }

    public static GameInfo findGameById(String gameId) {
        if (GameListProvider.getGameInfoList() != null) {
            for (GameInfo gameInfo : GameListProvider.getGameInfoList()) {
                // TextUtils.equals treats two nulls as equal, so a null gameId matches the first
                // entry whose id is null; with no match the loop ends and null is returned.
                if (TextUtils.equals(gameId, gameInfo.getGameId())) {
                    return gameInfo;
                }
            }
        }
        return null;
    }
}
