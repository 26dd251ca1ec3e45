// Stand-in for AVLoadingIndicatorView (com.wang.avi), which no registry serves here: a plain
// spinning progress view.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * This stub draws the platform ProgressBar spinner, while the library's View subclass draws the
 * animation chosen by attributes such as indicatorName.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
