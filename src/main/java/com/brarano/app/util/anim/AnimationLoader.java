/*
 * Builds frame-by-frame animations. with() wraps a Context, newBuilder() gives a builder for the
 * frames array, the frame interval, the target ImageView and looping, and build() makes an
 * AnimationDrawable, sets it on the target and returns a controller that starts and stops it. The
 * frames resource and the target must be set before build(), which reads both.
 */
package com.brarano.app.util.anim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/**
 * Frame animations: the frames of an array resource shown one after another on an ImageView.
 */
public class AnimationLoader {
    private final Context context;

    private AnimationLoader(Context context) {
        this.context = context;
    }

    public static AnimationLoader with(Context context) {
        return new AnimationLoader(context);
    }

    public AnimationBuilder newBuilder() {
        return new AnimationBuilder();
    }

    /**
     * An inner, non-static class, so every builder reads the context of the loader that made it.
     */
    public class AnimationBuilder {
        private int frameInterval;
        private int framesRes;
        private ImageView target;
        private boolean loop;

        public void setFrameInterval(int millis) {
            this.frameInterval = millis;
        }

        public void setFrames(int arrayRes) {
            this.framesRes = arrayRes;
        }

        public void setTarget(ImageView target) {
            this.target = target;
        }

        public void setLoop(boolean loop) {
            this.loop = loop;
        }

        public AnimationController build() {
            AnimationDrawable drawable = new AnimationDrawable();
            // Each item of the typed array refers to a drawable, and every frame gets the same
            // duration in milliseconds.
            TypedArray frames = context.getResources().obtainTypedArray(framesRes);
            for (int i = 0; i < frames.length(); i++) {
                drawable.addFrame(frames.getDrawable(i), frameInterval);
            }
            // recycle hands the TypedArray back for reuse, so it must not be read after this.
            frames.recycle();
            // A one-shot drawable stops on its last frame, so loop false plays the frames once.
            drawable.setOneShot(!loop);
            target.setImageDrawable(drawable);
            // The drawable is on the target but doesn't run until start() is called.
            return new AnimationController(drawable);
        }
    }

    public static class AnimationController {
        private final AnimationDrawable drawable;

        AnimationController(AnimationDrawable drawable) {
            this.drawable = drawable;
        }

        public void start() {
            drawable.start();
        }

        public void stop() {
            drawable.stop();
        }
    }
}
