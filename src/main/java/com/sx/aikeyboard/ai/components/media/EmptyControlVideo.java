/*
 * Turns the GSY standard video player into a bare player that uses its own layout and ignores
 * double taps. It also clears the fullscreen window's background and disables the swipe gestures
 * for seeking, volume and brightness.
 */
package com.sx.aikeyboard.ai.components.media;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.sx.ime.AppResources;

public class EmptyControlVideo extends StandardGSYVideoPlayer {
    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.empty_control_video;
    }

    @Override
    public void addTextureView() {
        super.addTextureView();
        // Requests a new measure and layout pass on the texture view right after the base class
        // has added it.
        mTextureView.requestLayout();
    }

    // 双击不做处理
    @Override
    public void touchDoubleUp(MotionEvent e) {

    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast relies on the base class creating the fullscreen player as an instance of this
        // same class. Its parent container is then made transparent.
        EmptyControlVideo emptyControlVideo = (EmptyControlVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        ViewGroup parent = (ViewGroup) emptyControlVideo.getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);

        return emptyControlVideo;
    }

    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The base method decides which gesture a swipe starts; clearing the three flags
        // afterwards cancels whichever one it chose.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进
        mChangePosition = false;

        //不给触摸音量
        mChangeVolume = false;

        //不给触摸亮度
        mBrightness = false;
    }
}
