// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which needs native decoders: no video is decoded here.
// The view keeps the url and play state it is given; startPlayLogic only marks it as playing.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class GSYVideoView extends FrameLayout {
    protected String mUrl;
    protected boolean mLooping;
    protected boolean mPlaying;
    protected VideoAllCallBack mVideoAllCallBack;

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, boolean looping) {
        this.mUrl = url;
        this.mLooping = looping;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.mVideoAllCallBack = callBack;
    }

    public void startPlayLogic() {
        mPlaying = mUrl != null;
    }

    public void onVideoPause() {
        mPlaying = false;
    }

    public void onVideoResume() {
        mPlaying = mUrl != null;
    }

    public void release() {
        mPlaying = false;
    }
}
