package com.bean.other;

/**
 * Store videos.
 */
public class MarketVideoListBean {

    /**
     * One video: the same fields as MicroVideoListBean's.
     */
    public static class VideoListBean extends MicroVideoListBean.VideoListBean {
    }
}
