/*
 * Carries one library game's record between the app and LitePal. The ten private fields map to
 * columns, and every accessor only reads or writes the object in memory, so a change is stored
 * only when an inherited LitePalSupport save or update runs. Name and logo can only be read here,
 * while the download path and the speed flag can only be set.
 */
package com.kf.ttjsq.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A game of the user's speed-up library as stored in LitePal (table speedgamelistbean, keyed by gameId):
 * download url, state and progress, and the time it has been sped up.
 */
public class SpeedGameListBean extends LitePalSupport {
    private String gameId;
    private String gameName;
    private String gameLogo;
    private String downloadUrl;
    private String downloadPath;
    /**
     * An int code kept apart from downloadProgress, so the url's state and the progress value are
     * set and read independently.
     */
    private int downloadUrlState;
    private int downloadProgress;
    private long gameSpeedTime;
    /**
     * Both flags are text, not booleans, so callers compare string values rather than test true or
     * false.
     */
    private String isSpeed;
    private String isPause;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameLogo() {
        return gameLogo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public int getDownloadUrlState() {
        return downloadUrlState;
    }

    public void setDownloadUrlState(int downloadUrlState) {
        this.downloadUrlState = downloadUrlState;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public long getGameSpeedTime() {
        return gameSpeedTime;
    }

    public void setGameSpeedTime(long gameSpeedTime) {
        this.gameSpeedTime = gameSpeedTime;
    }

    public void setIsSpeed(String isSpeed) {
        this.isSpeed = isSpeed;
    }

    public String getIsPause() {
        return isPause;
    }

    public void setIsPause(String isPause) {
        this.isPause = isPause;
    }
}
