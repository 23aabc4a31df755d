/*
 * Holds only the video row class, three strings; MarketVideoListBean's row extends it, so a field
 * added here appears there too.
 */
package com.bean.other;

/**
 * Project videos.
 */
public class MicroVideoListBean {

    public static class VideoListBean {

        private String title;
        private String content;
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
