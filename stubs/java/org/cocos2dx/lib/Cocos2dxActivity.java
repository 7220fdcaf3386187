/*
 * Stand-in for the Cocos2d-x engine's Java activity (org.cocos2dx.lib), which no registry serves. The
 * game itself is not rebuilt: the engine's surface is a plain focusable view in the content's frame,
 * and the game's thread is the main thread, so work handed to runOnGLThread runs there in order.
 * Once the surface is there, the game starts (the native library's start, here the stand-in
 * de.zalvatra.app.TVSCInterface.start), as the engine's renderer starts it when its surface is created.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class Cocos2dxActivity extends AppCompatActivity {
    /** The frame the engine's surface goes in; createContentView sets it. */
    protected FrameLayout mFrameLayout;
    /** The engine's surface; it takes the key focus. */
    protected View mGLSurfaceView;

    private final Handler glThread = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView();
        mGLSurfaceView = new View(this);
        mGLSurfaceView.setFocusable(true);
        mGLSurfaceView.setFocusableInTouchMode(true);
        mFrameLayout.addView(mGLSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mGLSurfaceView.requestFocus();
        runOnGLThread(de.zalvatra.app.TVSCInterface::start);
    }

    /** Sets the activity's content; mFrameLayout must name the frame for the engine's surface. */
    public void createContentView() {
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    /** Queues the work for the game's thread. */
    public void runOnGLThread(Runnable runnable) {
        glThread.post(runnable);
    }

    public Context getContext() {
        return this;
    }
}
