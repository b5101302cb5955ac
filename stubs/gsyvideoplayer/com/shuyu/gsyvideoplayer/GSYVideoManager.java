// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which needs native decoders: no video is decoded here.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    private static GSYVideoManager videoManager;

    private boolean needMute;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /** Releases every player; the stand-in plays nothing, so there is nothing to free. */
    public static void releaseAllVideos() {
    }
}
