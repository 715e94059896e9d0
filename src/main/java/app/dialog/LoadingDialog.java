/*
 * A spinner dialog with no title that the user cannot dismiss, owned by the given activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Shown while ShowVideoUntilTimeout waits for a rewarded video.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Activity activity) {
        super(activity);
        setOwnerActivity(activity);
        // Must be called before setContentView, as Android requires window features before
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
    }
}
