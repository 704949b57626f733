/*
 * Keeps per-game download records in the LitePal database, keyed by game id. cachedList holds the
 * rows read by loadAll; it is first filled when the class loads and is refreshed by every later
 * loadAll call. addOrUpdateGames checks cachedList to skip games already stored, while the other
 * methods query the database directly.
 */
package com.kf.ttjsq.utils;

import android.content.Context;
import android.util.Log;

import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.bean.GameBean;
import com.kf.ttjsq.bean.SpeedGameListBean;

import java.util.List;

import org.litepal.LitePal;

/*
* 游戏下载状态数据库工具
* */
public class SpeedGameStore {

    //数据库中的游戏列表缓存
    private static List<SpeedGameListBean> cachedList = loadAll();
    /**
     * Static fields initialise in order, so cachedList is already loaded when this line runs;
     * loadAll does not use the context.
     */
    private static Context appContext = TtjsqApplication.getAppContext();

    /**
     * 读取所有原有游戏库
     * @return
     */
    public static List<SpeedGameListBean> loadAll() {
        // Also refreshes cachedList, which addOrUpdateGames relies on.
        cachedList = LitePal.findAll(SpeedGameListBean.class);
        return cachedList;
    }

    /**
     * 更新当前游戏状态
     * @param newGame
     */
    public static void updateDownloadState(SpeedGameListBean newGame) {
        // Only the first row with a matching gameId is changed. When no row matches, nothing is
        // saved, so this never adds a row.
        List<SpeedGameListBean> speedGameListBeans = LitePal.where("gameId = ?", newGame.getGameId()).find(SpeedGameListBean.class);
        if (null != speedGameListBeans && speedGameListBeans.size() > 0) {
            speedGameListBeans.get(0).setDownloadUrlState(newGame.getDownloadUrlState());
            speedGameListBeans.get(0).save();
        }
    }

    /**
     * 新增游戏列表中尚未入库的游戏，并记录下载状态
     * @param gameBeans
     */
    public static void addOrUpdateGames(List<GameBean.game> gameBeans) {
        for (GameBean.game game : gameBeans) {
            boolean isNull = true;
            // Checks against cachedList, not the database, so the list must be current. The
            // loadAll call in the log line below refreshes it after each save, which also lets a
            // repeated id later in the same input be skipped.
            for ( SpeedGameListBean gameListBean : cachedList){
                if( game.getId().equals(gameListBean.getGameId())){
                    isNull = false;
                }
            }
            if(isNull) {
                SpeedGameListBean addGameListBean = new SpeedGameListBean();
                addGameListBean.setGameId(game.getId());
                addGameListBean.setDownloadUrl(game.getAndroidDownloadUrl());
                // The index from AppInfoUtils picks which of the game's package names is checked
                // below.
                int index = AppInfoUtils.indexOfFirstInstalled(appContext, game.getPackageNameList());
                // 已安装记为状态 4，否则为 0
                int hasInstalled = InstalledPackages.isPackageInstalled(game.getPackageNameList().get(index)) ?
                        4 : 0;
                addGameListBean.setDownloadUrlState(hasInstalled);
                addGameListBean.save();
                // loadAll here rereads the table and resets cachedList; removing this log call
                // would leave the list stale for the rest of the loop.
                Log.d("addOrUpdateData: ", "保存数据集合： " + loadAll().size() +
                        " game.getId()： " + addGameListBean.getGameId() + " game.getDownloadUrlState()： " + addGameListBean.getDownloadUrlState());
            }
        }
    }

    /**
     * 按 gameId 查询数据
     * @param gameId
     * @return
     */
    public static SpeedGameListBean findByGameId(String gameId) {
        List<SpeedGameListBean> gameListBeans = LitePal.where("gameId = ?", gameId).find(SpeedGameListBean.class);
        if (null != gameListBeans && gameListBeans.size() > 0) {
            return gameListBeans.get(0);
        }
        return null;
    }

    /**
     * 将下载状态为 1 的游戏改为状态 2
     */
    public static void resetDownloadingStates() {
        List<SpeedGameListBean> gameList = LitePal.findAll(SpeedGameListBean.class);
        if (null != gameList && gameList.size() > 0) {
            for (int i = 0; i < gameList.size(); i++) {
                SpeedGameListBean gameListBean = gameList.get(i);
                // Only state 1 changes to 2, but every row is saved, including unchanged ones.
                if (1 == gameListBean.getDownloadUrlState()) {
                    gameListBean.setDownloadUrlState(2);
                }
                gameListBean.save();
            }
        }

    }
}
