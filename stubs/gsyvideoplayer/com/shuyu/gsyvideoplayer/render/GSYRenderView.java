// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which needs native decoders: no video is decoded here.
package com.shuyu.gsyvideoplayer.render;

/** The render surface holder of a player; there is no surface here. */
public class GSYRenderView {
    public void requestLayout() {
    }
}
