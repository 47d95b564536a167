/*
 * Lets the user withdraw money from a purse. On creation it POSTs the stored token to the
 * max-withdrawal endpoint and shows the returned balance and limit; the user then picks a bank
 * card through MyBankCards, types an amount and taps confirm. drawConfirm checks the amount
 * against the loaded limit, the chosen card and a 500 floor before withDrawRequest POSTs the
 * token, amount and card id. A successful withdrawal re-runs balanceRequest to refresh the figures
 * and opens a dialog that either returns RESULT_OK to the caller or opens the withdrawal records.
 * Both requests carry this class's local name as a tag, which onDestroy passes when cancelling
 * pending requests.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.SuperToast.Animations;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.BaseBean;
import com.calvobex.house.bean.Card;
import com.calvobex.house.bean.PurseBalance;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;
import com.calvobex.house.support.utils.TextHelper;

import java.util.HashMap;
import java.util.Map;

public class PurseWithDrawActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView tbtitle;
    @InjectView(R.id.maxWidthDraw)
    EditText maxWidthDraw;
    @InjectView(R.id.balance)
    TextView balance;
    @InjectView(R.id.cardChoosing)
    TextView cardChoosing;
    @InjectView(R.id.myCard)
    RelativeLayout myCard;
    @InjectView(R.id.choosedCard)
    TextView ChoosedCard;
    @InjectView(R.id.icon)
    ImageView icon;
    @InjectView(R.id.desc)
    TextView desc;
    @InjectView(R.id.confirm)
    Button confirm;
    /**
     * Limit string from the last successful balance response. It stays null until then, and
     * drawConfirm compares the typed amount against it with Integer.valueOf.
     */
    private String maxWithDrawCount = null;
    /**
     * Id of the card returned from MyBankCards, sent as "id" with the withdrawal; it is null until
     * a card is picked.
     */
    private String cardId = null;
    /**
     * Amount captured when the withdrawal is sent, so the success dialog shows what was submitted
     * even if the field changes meanwhile.
     */
    private String withDraws = null;

    @OnClick(R.id.cardChoosing)
    public void turnToCardList() {
        // Request code 0 is what onActivityResult checks to recognise the card picker's reply.
        Intent tocards = new Intent(context, MyBankCards.class);
        startActivityForResult(tocards, 0);
    }

    @OnClick(R.id.confirm)
    public void drawConfirm() {
        // The first two branches do nothing, so taps have no effect until balanceRequest has
        // filled the limit and the balance label. The later checks run in order, and only the
        // first failing one shows its toast.
        if (TextUtils.isEmpty(maxWithDrawCount)) {
        } else if (TextUtils.isEmpty(balance.getText().toString())) {
        } else if (TextUtils.isEmpty(maxWidthDraw.getText().toString())) {
            SuperToast.create(context,
                    getResources().getString(R.string.withDrawRequired), 2000)
                    .show();
        } else if (!TextHelper.isInteger(maxWidthDraw.getText().toString())) {
            SuperToast.create(context,
                    getResources().getString(R.string.withDrawInteger), 2000)
                    .show();
        } else if (Integer.valueOf(maxWidthDraw.getText().toString()) > Integer
                .valueOf(maxWithDrawCount)) {
            SuperToast.create(context,
                    getResources().getString(R.string.withDrawMaxLimit), 2000)
                    .show();
        } else if (TextUtils.isEmpty(cardId)) {
            SuperToast.create(context,
                    getResources().getString(R.string.chardRequired), 2000)
                    .show();
        } else if (Integer.valueOf(maxWidthDraw.getText().toString()) < 500) {
            SuperToast.create(
                    context,
                    String.format(
                            getResources()
                                    .getString(R.string.balanceNotFit), 500),
                    2000).show();
        } else {
            withDrawRequest();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purse_withdraw);
        // Views must be injected before the toolbar and title are configured below, since those
        // fields are null until then.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        tbtitle.setText(R.string.purse_drawout);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loads the balance and limit right away; confirm does nothing until this answer arrives.
        balanceRequest();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog here so it does not outlive the window it belongs to.
        if (pdialog.isShowing()) {
            pdialog.dismiss();
        }
        // Passes the same tag given to addToRequestQueue in both request methods, so this screen's
        // outstanding requests are the ones cancelled.
        ApplicationController.getInstance().cancelPendingRequests(
                getLocalClassName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a records entry with id R.id.record, always shown in the toolbar, which
        // onOptionsItemSelected matches.
        menu.add(0, R.id.record, 0, getResources()
                .getString(R.string.purse_log));
        menu.getItem(0).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.record:
                Intent intent = new Intent(this, WithDrawListActivity.class);
                startActivity(intent);
                break;
        }
        // The records item does not consume the event; it still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the card picker's reply (code 0) with RESULT_OK is handled; any other result leaves
        // the previous card and cardId as they were.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data.hasExtra("myCard")) {
                Card mycard = (Card) data.getExtras().getSerializable("myCard");
                myCard.setVisibility(View.VISIBLE);
                icon.setImageResource(mycard.getIcon());
                ChoosedCard.setText(mycard.getBank());
                // The label reads the trielNum text, then the card's tail number, a space and the
                // card's description.
                desc.setText(getResources().getString(R.string.trielNum)
                        + mycard.getCardTailNum() + " " + mycard.getDesc());
                // Saving the id is what lets drawConfirm pass its card check.
                cardId = mycard.getId();
            }
        }
    }

    private void showWithDrawView() {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.withDrawSuccess)
                .customView(R.layout.dia_withdrawsuccess, true)
                .positiveText(R.string.backMyWallet)
                .negativeText(R.string.withDrawRecords)
                .positiveColorRes(R.color.material_red_400)
                .negativeColorRes(R.color.accent)
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.accent)
                .contentColorRes(android.R.color.white)
                .backgroundColorRes(R.color.white)
                .dividerColorRes(R.color.material_pink_500)
                .btnSelector(R.drawable.md_btn_selector_custom,
                        DialogAction.POSITIVE)
                .positiveColor(Color.WHITE).theme(Theme.DARK)

                .callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The positive button reports RESULT_OK to whoever started this screen and
                        // closes it.
                        setResult(RESULT_OK);
                        PurseWithDrawActivity.this.finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        // The negative button opens the records list on top, leaving this screen
                        // in the back stack.
                        Intent toWithDraws = new Intent(
                                PurseWithDrawActivity.this,
                                WithDrawListActivity.class);
                        PurseWithDrawActivity.this.startActivity(toWithDraws);
                    }
                }).build();
        // This view comes from the dia_withdrawsuccess custom layout, so it can only be looked up
        // after build().
        TextView withDrawDone = (TextView) dialog
                .findViewById(R.id.withDrawDone);
        // For example, with withDraws "800" this shows the withDrawThisTime text, then 800, then
        // the yuan text.
        withDrawDone.setText(getResources().getString(R.string.withDrawThisTime)
                + withDraws + getResources().getString(R.string.yuan));
        dialog.show();
    }

    private void balanceRequest() {
        // The progress dialog stays up until one of the two listeners dismisses it.
        pdialog.show();
        String url = "https://203.0.113.10/index.php/Api/User/maxwithdrawals";
        Map<String, Object> params = new HashMap<String, Object>();
        // The token saved under "tokenKey" is the only parameter, and the map is serialised to
        // JSON as the request body.
        params.put("tokenId",
                PreferencesUtils.getString(context, "tokenKey"));
        Gson gson = new Gson();
        GsonObjectRequest<PurseBalance> postRequest = new GsonObjectRequest<PurseBalance>(
                Method.POST, url, PurseBalance.class, gson.toJson(params),
                new Response.Listener<PurseBalance>() {
                    @Override
                    public void onResponse(PurseBalance response) {
                        if (pdialog.isShowing()) {
                            pdialog.dismiss();
                        }
                        // A ret of 0 marks success; any other value shows the server's msg and
                        // leaves the limit and balance untouched.
                        if (response.getRet() == 0) {
                            balance.setText(response.getBalance());
                            maxWidthDraw.setHint(getResources().getString(
                                    R.string.maxWithDrawHint)
                                    + response.getWithdrawals());
                            // Storing the limit here unblocks drawConfirm's first check.
                            maxWithDrawCount = response.getWithdrawals();
                        } else {
                            SuperToast.create(context, response.getMsg(), 2000,
                                    Animations.SCALE).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                error.printStackTrace();
                // A non-empty error message selects the generic request-error text; an empty one
                // is reported as a timeout.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    SuperToast.create(context, getResources().getString(
                            R.string.request_error), 2000, Animations.SCALE)
                            .show();
                } else {
                    SuperToast.create(context, getResources().getString(
                            R.string.request_timeout), 2000, Animations.SCALE)
                            .show();
                }
            }
        });
        ApplicationController.getInstance().addToRequestQueue(postRequest,
                getLocalClassName());
    }

    private void withDrawRequest() {
        pdialog.show();
        String url = "https://203.0.113.10/index.php/Api/User/dowithdrawals";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tokenId",
                PreferencesUtils.getString(context, "tokenKey"));
        // The amount is sent as the raw string typed, which drawConfirm has already checked.
        params.put("money", maxWidthDraw.getText().toString());
        params.put("id", cardId);
        // Captured before sending so that showWithDrawView can print it.
        withDraws = maxWidthDraw.getText().toString();
        Gson gson = new Gson();
        GsonObjectRequest<BaseBean> postRequest = new GsonObjectRequest<BaseBean>(
                Method.POST, url, BaseBean.class, gson.toJson(params),
                new Response.Listener<BaseBean>() {
                    @Override
                    public void onResponse(BaseBean response) {
                        if (pdialog.isShowing()) {
                            pdialog.dismiss();
                        }
                        if (response.getRet() == 0) {
                            // Refreshes the balance and limit after the withdrawal, then shows the
                            // success dialog; balanceRequest reopens the progress dialog while it
                            // loads.
                            balanceRequest();
                            showWithDrawView();
                        } else {
                            SuperToast.create(context, response.getMsg(), 2000,
                                    Animations.SCALE).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                error.printStackTrace();
                if (!TextUtils.isEmpty(error.getMessage())) {
                    SuperToast.create(context, getResources().getString(
                            R.string.request_error), 2000, Animations.SCALE)
                            .show();
                } else {
                    SuperToast.create(context, getResources().getString(
                            R.string.request_timeout), 2000, Animations.SCALE)
                            .show();
                }
            }
        });
        ApplicationController.getInstance().addToRequestQueue(postRequest,
                getLocalClassName());
    }
}
