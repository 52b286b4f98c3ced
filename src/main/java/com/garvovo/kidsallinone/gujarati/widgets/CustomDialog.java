package com.garvovo.kidsallinone.gujarati.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog without a title on a transparent window, so the content layout's own background shows.
 * A themeResId of 0 takes the context's default dialog theme.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        this(context, 0, true);
    }

    public CustomDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(cancelable);
    }

    /**
     * Shows the dialog across the screen width; the content layout keeps its own height.
     */
    public void showDialog() {
        show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
