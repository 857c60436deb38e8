package com.victor.loading.rotate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stand-in for the RotateLoading library: a spinner that turns between start() and stop(). */
public class RotateLoading extends ProgressBar {
    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        stop();
    }

    public void start() {
        setIndeterminate(true);
    }

    public void stop() {
        setIndeterminate(false);
    }
}
