/*
 * Stand-in for part of the YD news-feed SDK (a vendor news-content service, not rebuilt): its loading dialog: a spinner.
 */
package com.yd.em.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class EmLoadingDialog extends Dialog {
    public EmLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
