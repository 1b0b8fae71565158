package cn.torvovio.application.cookbook.ui.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal determinate bar showing how much of a picture has downloaded (setMax / setProgress).
 */
public class ImageProgressBar extends ProgressBar {

    public ImageProgressBar(Context context) {
        this(context, null);
    }

    public ImageProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style attribute gives a determinate bar instead of the default
        // indeterminate spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
