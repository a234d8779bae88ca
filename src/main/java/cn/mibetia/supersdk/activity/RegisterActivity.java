/*
 * Builds a vertical form in code (title, user name, password, confirm button). On confirm it
 * checks the fields and sends the conversion request through SuperSdkUtil.register. Both listener
 * outcomes go through show, which posts to the UI thread, so the listener may answer from any
 * thread.
 */
package cn.mibetia.supersdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mibetia.supersdk.callback.ResponseListener;
import cn.mibetia.supersdk.openinternal.SuperSdkUtil;

import com.cw.platform.response2.BaseResponse2;

/**
 * Converts the channel account (its openid comes as the OPENID_TAG extra) into a SuperSDK account
 * with a user name and password of the player's choosing. On success the player logs in again.
 */
public class RegisterActivity extends Activity {

    /**
     * Intent extra key under which the openId arrives; AccountConversionNotice fills it and
     * onCreate reads it once.
     */
    public static final String OPENID_TAG = "openid";

    private EditText usernameEt;
    private EditText passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves openId null, and it is still handed unchanged to register on
        // every confirm.
        final String openId = getIntent().getStringExtra(OPENID_TAG);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView titleTv = new TextView(this);
        titleTv.setText("转换星河帐号");
        titleTv.setTextSize(18f);
        root.addView(titleTv);
        usernameEt = new EditText(this);
        usernameEt.setHint("帐号");
        root.addView(usernameEt);
        passwordEt = new EditText(this);
        passwordEt.setHint("密码");
        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(passwordEt);
        Button registerBtn = new Button(this);
        registerBtn.setText("确定");
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register(openId);
            }
        });
        root.addView(registerBtn);
        setContentView(root);
    }

    /**
     * The user name is trimmed but the password is taken exactly as typed, so " a " as a name
     * becomes "a" while spaces in a password count. An empty field after that stops with a toast
     * and sends nothing.
     */
    private void register(String openId) {
        String username = usernameEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        if (username.length() == 0 || password.length() == 0) {
            Toast.makeText(this, "请输入帐号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        SuperSdkUtil.register(this, openId, username, password, new ResponseListener() {
            @Override
            public void onResponse(BaseResponse2 response) {
                show("转换成功，请重新登录", true);
            }

            @Override
            public void onError(int code, String msg) {
                show(msg, false);
            }
        });
    }

    /**
     * The toast and finish run on the UI thread. done is true only on success, so an error leaves
     * the form open for another try with the same openId.
     */
    private void show(final String msg, final boolean done) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                if (done) {
                    finish();
                }
            }
        });
    }
}
