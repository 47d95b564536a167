/*
 * Screen for changing the user's display name. onCreate inflates the layout, binds views through
 * ButterKnife, sets up the toolbar and shows the current name passed in the "name" extra. Confirm
 * runs the validator inherited from BaseActivity against the annotations on newname. On success,
 * onValidationSucceeded applies a further Chinese-name check and then posts the new name with the
 * stored token. A successful reply saves the name, returns RESULT_OK and closes the screen. The
 * request is tagged with the local class name so that onDestroy can cancel it.
 */
package com.calvobex.house.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.BaseBean;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;
import com.calvobex.house.support.utils.TextHelper;

import java.util.HashMap;
import java.util.Map;

public class ModifyNameActivity extends BaseActivity {
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.toolbartitle)
	TextView toolbartitle;
	@InjectView(R.id.oldname)
	TextView oldname;
	/**
	 * The validator reads these rules and checks them by order: first that the field is not empty,
	 * then that its length is 2 to 8 characters.
	 */
	@Required(order = 1, message = "请输入姓名")
	@TextRule(order = 2, minLength = 2, maxLength = 8, message = "请输入2-8个字")
	@InjectView(R.id.newname)
	EditText newname;

	/**
	 * Removes the last character of newname; for "张三丰" it leaves "张三". Empty text is left
	 * unchanged.
	 */
	@OnClick(R.id.del)
	public void del(View v) {
		if (!TextUtils.isEmpty(newname.getText())) {
			String content = newname.getText().toString();
			int end = content.length() - 1;

			newname.setText(newname.getText().subSequence(0, end));
			setEditTextIndicator(newname);
		}
	}

	@OnClick(R.id.confirm)
	public void submit(View v) {
		// Success is reported through onValidationSucceeded, which sends the request only if the
		// name check there also passes.
		validator.validate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_modifyname);
		// Must follow setContentView, or the ids cannot be found and the required-view lookup
		// fails.
		ButterKnife.inject(this);

		setSupportActionBar(toolbar);
		// The built-in title is hidden so the toolbartitle TextView shows the heading.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		toolbartitle.setText(R.string.title_modifyname);

		// The back arrow finishes the screen without setting a result.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Joins the current-name label with the passed name, wrapped in a font tag using the
		// secondary_text colour, and renders the result as HTML.
		oldname.setText(Html.fromHtml(getResources().getString(R.string.mysetting_current_name) + "<font color=\"" + context.getResources().getColor(R.color.secondary_text) + "\">" + getIntent().getStringExtra("name")
				+ "</font>"));
	}

	@Override
	public void onValidationSucceeded() {
		// On failure this shows chineseNameHint for 2000 ms and sends nothing.
		if (!TextHelper.validateChineseName(newname.getText().toString())) {
			SuperToast.create(context, getResources().getString(R.string.chineseNameHint), 2000, SuperToast.Animations.SCALE)
			.show();
		} else {
			modifyNameRequest();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog still open at destroy so it does not outlive the activity window.
		if (pdialog.isShowing()) {
			pdialog.dismiss();
		}
		// Cancels queued requests carrying this class name's tag, so their listeners do not run
		// after the screen is gone.
		ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
	}

	private void modifyNameRequest() {
		// Both response listeners dismiss this dialog.
		pdialog.show();
		final String modifyNameUrl = "https://203.0.113.10/index.php/Api/User/updatename";
		Map<String, Object> params = new HashMap<String, Object>();
		// Gson serialises the map into a JSON object body with keys tokenId and userName.
		params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
		params.put("userName", newname.getText().toString());
		GsonObjectRequest request = new GsonObjectRequest(Request.Method.POST, modifyNameUrl, BaseBean.class, new Gson().toJson(params), new Response.Listener<BaseBean>() {
			@Override
			public void onResponse(BaseBean response) {
				if (pdialog.isShowing()) {
					pdialog.dismiss();
				}
				// A ret of 0 means success. The name saved under "name" is read from the field
				// again at response time.
				if (response.getRet() == 0) {
					PreferencesUtils.putString(context, "name", newname.getText().toString());
					setResult(RESULT_OK);
					finish();
					SuperToast.create(context, getResources().getString(R.string.modifiedName), 2000, SuperToast.Animations.SCALE).show();

				} else {
					SuperToast.create(context, response.getMsg(), 2000, SuperToast.Animations.SCALE).show();

				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				if (pdialog.isShowing()) {
					pdialog.dismiss();
				}
				// A non-empty error message shows request_error. A null or empty message shows
				// request_timeout.
				if (!TextUtils.isEmpty(error.getMessage())) {
					SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
				} else {
					SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
				}
			}
		});
		// The tag matches the one that onDestroy cancels.
		ApplicationController.getInstance().addToRequestQueue(request, getLocalClassName());
	}
}
