/*
 * Builds the login form in code, fills it from the saved account and sends the entries to
 * Beldelin.login or Beldelin.regist. Both answers go through result, which runs on the UI thread:
 * a failure toasts and leaves the form open, while a success saves the entries, dismisses the
 * dialog and reports. finish guards the listener so that it is called once, whether by a success
 * or by a cancel.
 */
package com.beldelin.platform.android;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The native Beldelin login: account and password, log in or register. The last account that
 * logged in is kept and filled in next time; logout clears it. Closing the dialog gives -1.
 */
public class BeldelinLoginAppDialog extends Dialog {
    /**
     * The preferences file named after this class; the constructor reads, and saveAccount writes,
     * the keys account and password there.
     */
    private static final String PREFS = "com.beldelin.platform.android.BeldelinLoginAppDialog";

    private final Beldelin.LoginListener listener;
    /**
     * Set by the first finish; any report after it, such as a cancel after a success, is dropped.
     */
    private boolean done;

    public BeldelinLoginAppDialog(final Context context, Beldelin.LoginListener listener) {
        super(context);
        this.listener = listener;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final EditText account = new EditText(context);
        account.setHint("Account");
        account.setText(prefs.getString("account", ""));
        final EditText password = new EditText(context);
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setText(prefs.getString("password", ""));
        Button login = new Button(context);
        login.setText("Login");
        Button regist = new Button(context);
        regist.setText("Register");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(account);
        layout.addView(password);
        layout.addView(login);
        layout.addView(regist);
        setContentView(layout);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read on each click, so an edit between attempts is sent, and
                // these exact values are the ones saved if this attempt succeeds.
                final String name = account.getText().toString();
                final String pwd = password.getText().toString();
                Beldelin.login(context, name, pwd, new Beldelin.LoginListener() {
                    @Override
                    public void onComplete(int code, String msg, BeldelinEntity entity) {
                        result(context, name, pwd, code, msg, entity);
                    }
                });
            }
        });
        regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = account.getText().toString();
                final String pwd = password.getText().toString();
                // Registration reports into the same result as login, so a successful registration
                // also saves the account and closes the dialog as logged in.
                Beldelin.regist(context, name, pwd, new Beldelin.RegistListener() {
                    @Override
                    public void onComplete(int code, String msg, BeldelinEntity entity) {
                        result(context, name, pwd, code, msg, entity);
                    }
                });
            }
        });
        // Back press or a touch outside cancels the dialog; dismiss after a success does not call
        // this listener, and done would stop a second report anyway.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                finish(-1, "cancel", null);
            }
        });
    }

    /** A failed attempt keeps the dialog open with the server's message; a login closes it. */
    private void result(final Context context, final String name, final String pwd, final int code,
            final String msg, final BeldelinEntity entity) {
        // Posting to the main-looper handler keeps the toast, the dismiss and the listener call on
        // the UI thread, whatever thread the login answer arrives on.
        BeldelinToastUtil.handler.post(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    BeldelinToastUtil.showMessage(context, msg);
                    return;
                }
                // Saved before the listener runs, so code that reads the preferences in onComplete
                // already sees the new account.
                saveAccount(context, name, pwd);
                dismiss();
                finish(code, msg, entity);
            }
        });
    }

    private void finish(int code, String msg, BeldelinEntity entity) {
        if (!done) {
            done = true;
            listener.onComplete(code, msg, entity);
        }
    }

    /**
     * commit writes at once, and the next dialog fills its fields from these values.
     */
    public static void saveAccount(Context context, String account, String password) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("account", account)
                .putString("password", password).commit();
    }
}
