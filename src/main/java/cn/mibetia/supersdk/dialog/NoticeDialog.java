/*
 * Builds the whole dialog view in code, with no window title bar. A vertical layout holds a
 * centred coloured title, a grey padded message and a single button, added in that order, so the
 * button always sits last.
 */
package cn.mibetia.supersdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice with a title, a message and one button. The button closes the notice, then runs the
 * given click listener. The notice cannot be cancelled otherwise.
 */
public class NoticeDialog extends Dialog {

    public NoticeDialog(Activity activity, String title, String message, String buttonText,
            final View.OnClickListener onConfirm) {
        super(activity);
        // requestWindowFeature must come before setContentView, which is why it is the first step
        // after super.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(32, 24, 32, 24);

        TextView titleTv = new TextView(activity);
        titleTv.setText(title);
        titleTv.setTextSize(18f);
        titleTv.setTextColor(0xff013c6b);
        titleTv.setGravity(Gravity.CENTER);
        root.addView(titleTv);

        TextView messageTv = new TextView(activity);
        messageTv.setText(message);
        messageTv.setTextColor(Color.DKGRAY);
        messageTv.setPadding(0, 24, 0, 24);
        root.addView(messageTv);

        Button button = new Button(activity);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with the dialog already closed. That
                // lets it open a new screen, as the account conversion notice does, and a null
                // listener simply closes the dialog.
                dismiss();
                if (onConfirm != null) {
                    onConfirm.onClick(v);
                }
            }
        });
        root.addView(button);
        setContentView(root);
    }
}
