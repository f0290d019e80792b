/*
 * Shows a styled message in an alert dialog built on a layout found by resource name, and passes
 * display and cancel control through to that dialog.
 */
package com.zq.zx.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spanned;
import android.view.Window;
import android.widget.TextView;

import com.zq.common.res.ZQResource;

public class ExplainDialog {

    Context context;
    AlertDialog.Builder dialogBuilder;
    AlertDialog ad;
    TextView layout_tv_title;

    public ExplainDialog(Context context, Spanned msg) {

        this.context = context.getApplicationContext();

        dialogBuilder = new AlertDialog.Builder(context);
        ad = dialogBuilder.create();
        // Showing before setting the content view lets the named layout replace the default alert
        // content, so the dialog is already visible once constructed.
        ad.show();
        Window window = ad.getWindow();

        window.setContentView(ZQResource.getLayoutByName(context, "explain_dialog_layout"));
        layout_tv_title = (TextView) window
                .findViewById(ZQResource.getIdByName(context, "layout_tv_title"));

        layout_tv_title.setText(msg);

    }

    /**
     * Re-shows the same dialog, for example after dismiss, keeping the message set at
     * construction.
     */
    public void show() {
        ad.show();
    }

    public boolean isShowing() {
        return ad.isShowing();
    }

    public void dismiss() {
        ad.dismiss();
    }

    public void setCancelable(boolean value) {
        ad.setCancelable(value);
    }

    public void setCanceledOnTouchOutside(boolean value) {
        ad.setCanceledOnTouchOutside(value);
    }

}
