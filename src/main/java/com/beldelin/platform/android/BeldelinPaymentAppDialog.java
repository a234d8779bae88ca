/*
 * Shows the item, its price and the player's name with pay and cancel buttons. The dialog cannot
 * be cancelled by the back key, so a purchase leaves it only through one of the two buttons.
 * Paying passes the price to Beldelin.startPayment together with the order id and listener that
 * Beldelin holds statically.
 */
package com.beldelin.platform.android;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The native purchase confirmation: the item, its price (given in fen) and the player's name;
 * paying opens the Beldelin payment page for the order being prepared, cancelling closes the
 * purchase.
 */
public class BeldelinPaymentAppDialog extends Dialog {
    public BeldelinPaymentAppDialog(final Context context, String itemName, final int price, BeldelinEntity user) {
        super(context);
        TextView text = new TextView(context);
        // The price in fen is shown in yuan with two decimals: 1234 gives 12.34, 5 gives 0.05.
        // String.format uses the default locale, so the decimal separator can be a comma.
        text.setText(itemName + "\n" + String.format("%.2f", price / 100.0) + "\n" + user.getUname());
        Button pay = new Button(context);
        pay.setText(Beldelin.NOTICE_LANAGE_2);
        Button cancel = new Button(context);
        cancel.setText(Beldelin.NOTICE_LANAGE_3);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(pay);
        layout.addView(cancel);
        setContentView(layout);
        // Without back-key cancel, each path must end in dismiss followed by either startPayment
        // or purchaseClose.
        setCancelable(false);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Beldelin.startPayment(context, price, Beldelin.PAY_PARTENERS_ORDER_ID, Beldelin.purchaseDialogListener);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Beldelin.purchaseClose("BeldelinPaymentAppDialog");
            }
        });
    }
}
