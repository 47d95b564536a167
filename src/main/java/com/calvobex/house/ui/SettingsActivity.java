/*
 * Settings screen. onCreate fills in the version text and sets the two switches from stored state,
 * and each control then acts on its own. The push switch saves PUSH and turns push on or off,
 * while the flow switch only saves FLOW. The buttons open a clear-cache confirmation, run an
 * update check, open the feedback and about screens, or open the dialer with the number shown in
 * phone. Logout clears the stored token and finishes the activity.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.github.johnpersano.supertoasts.SuperToast;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.calvobex.house.R;
import com.calvobex.house.support.utils.BaseUtils;
import com.calvobex.house.support.utils.PreferencesUtils;

import org.json.JSONException;

/**
 * 设置类
 *
 */
public class SettingsActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    @InjectView(R.id.cache)
    TextView cache;
    @InjectView(R.id.push)
    SwitchCompat push;

    @InjectView(R.id.flow)
    SwitchCompat flow;
    @InjectView(R.id.version)
    TextView version;
    @InjectView(R.id.phone)
    TextView phone;
    @InjectView(R.id.logout)
    Button layout;

    @OnCheckedChanged(R.id.push)
    public void push(boolean checked) {
        // Both the preference and the push agent are updated, but onCreate reads the switch state
        // back from the agent, not from PUSH.
        PreferencesUtils.putBoolean(this, "PUSH", checked);
        if (checked) {
            PushAgent.getInstance(this).enable();
        } else {
            PushAgent.getInstance(this).disable();
        }
    }

    @OnCheckedChanged(R.id.flow)
    public void flow(boolean checked) {
        PreferencesUtils.putBoolean(this, "FLOW", checked);
    }

    @OnClick(R.id.clearcache)
    public void clearcache(View v) {
        // Confirming shows the success toast; cancelling just closes the dialog.
        new MaterialDialog.Builder(v.getContext())
                .title(R.string.title_dialog_cleancache)
                .content(R.string.title_dialog_cleancache_info)
                .positiveText(R.string.button_commit)
                .negativeText(R.string.button_cancel)
                .positiveColorRes(R.color.material_red_400)
                .negativeColorRes(R.color.material_red_400)
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.material_red_400)
                .contentColorRes(R.color.primary_text)
                .backgroundColorRes(R.color.white)
                .dividerColorRes(R.color.material_pink_500)
                .btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE)
                .positiveColor(Color.WHITE)
                .theme(Theme.DARK)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        SuperToast.create(getBaseContext(), context.getResources().getString(R.string.cleancacheSuccess), 2000, SuperToast.Animations.SCALE).show();
                    }
                })
                .build()
                .show();


    }

    @OnClick(R.id.update)
    public void update() {
        // Shows a hint, then forces an update check. The listener maps status codes 0 to 3 to the
        // update dialog or a toast, and any other code does nothing.
        SuperToast.create(getBaseContext(), context.getResources().getString(R.string.updateHint), 2000, SuperToast.Animations.SCALE).show();
        UmengUpdateAgent.forceUpdate(this);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(getBaseContext(), updateInfo);
                        break;
                    case 1: // has no update
                        SuperToast.create(getBaseContext(), context.getResources().getString(R.string.lastestVersion), 2000, SuperToast.Animations.SCALE).show();
                        break;
                    case 2: // none wifi
                        SuperToast.create(getBaseContext(), context.getResources().getString(R.string.updateWithWIFI), 2000, SuperToast.Animations.SCALE).show();
                        break;
                    case 3: // time out
                        SuperToast.create(getBaseContext(), context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
                        break;
                }
            }
        });
    }

    @OnClick(R.id.feedback)
    public void feedback(View v) {
        startActivity(new Intent(context, FeedBackActivity.class));
    }

    @OnClick(R.id.about)
    public void about(View v) {
        startActivity(new Intent(context, AboutHouseActivity.class));
    }

    @OnClick(R.id.servicephone)
    public void servicePhone(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // Dials whatever text phone currently shows; ACTION_DIAL opens the dialer with the number
        // but does not place the call.
        intent.setData(Uri.parse("tel:" + phone.getText().toString()));
        context.startActivity(intent);
    }

    @OnClick(R.id.logout)
    public void logout(View v) {
        // Alias removal runs on its own thread, off the main thread. Failures are only logged and
        // do not stop logout.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PushAgent.getInstance(context).removeAlias(
                            PreferencesUtils.getString(context, "alias"), "phoneNum");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // The token is cleared at once, without waiting for the alias removal thread.
        PreferencesUtils.putString(context, "tokenKey", null);
        finish();
        BaseUtils.isLogin(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbartitle.setText(R.string.title_config);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        version.setText(BaseUtils.getPackageVersion(this));
        // Set after injection, so when the state changes from unchecked these calls fire push and
        // flow, which write the preferences back.
        push.setChecked(PushAgent.getInstance(this).isEnabled());
        flow.setChecked(PreferencesUtils.getBoolean(this, "FLOW", false));
        layout.requestFocus();
        layout.requestFocusFromTouch();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(context);
    }
}
