/*
 * Stand-in for the maker's base library (com.hlcjr.base): a message dialog with up to two buttons.
 * A button does only what its listener does; the caller dismisses the dialog.
 */
package com.hlcjr.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialDialog {
    private final Dialog dialog;
    private final TextView message;
    private final LinearLayout buttons;

    public MaterialDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 16);
        message = new TextView(context);
        buttons = new LinearLayout(context);
        root.addView(message);
        root.addView(buttons);
        dialog.setContentView(root);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        addButton(text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        addButton(text, listener);
    }

    private void addButton(String text, View.OnClickListener listener) {
        Button button = new Button(dialog.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
