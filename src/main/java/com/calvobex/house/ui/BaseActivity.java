package com.calvobex.house.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.github.johnpersano.supertoasts.SuperToast;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.calvobex.house.R;
import com.calvobex.house.support.utils.BaseUtils;
import com.calvobex.house.support.utils.ImageCompress;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Base of every screen: the context, a progress dialog, the form validator, paging counters, the
 * drop-down list popup and the camera call.
 */
public class BaseActivity extends AppCompatActivity implements Validator.ValidationListener
{
	/**
	 * Request code of goCamare; the photo is written to cameraPath.
	 */
	protected static final int REQUEST_CAMERA = 520;

	protected Context context;
	protected ProgressDialog pdialog;
	protected Validator validator;
	protected int pageNum;// 页码，从0开始
	protected int curPageSize;// 上一页的条数
	protected int visibleLastIndex;// 最后可见条目的位置
	protected volatile int countdown;// 验证码倒计时
	protected String cameraPath;// 拍照图片的路径
	protected PopupWindow pwMyPopWindow;
	protected ListView lvPopupList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		pdialog = new ProgressDialog(this);
		pdialog.setMessage(getResources().getString(R.string.core_loading));
		validator = new Validator(this);
		validator.setValidationListener(this);
	}

	@Override
	public void onValidationSucceeded()
	{
	}

	/**
	 * An EditText takes the focus and shows the rule's message as its error; any other view gets
	 * the message as a toast.
	 */
	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule)
	{
		String message = failedRule.getFailureMessage();
		if (failedView instanceof EditText)
		{
			failedView.requestFocus();
			((EditText) failedView).setError(message);
		}
		else
		{
			SuperToast.create(context, message, 2000, SuperToast.Animations.SCALE).show();
		}
	}

	/**
	 * Builds pwMyPopWindow, a list of each map's "share_key" text in lvPopupList. Touching outside
	 * closes it. type 0 is the narrow list under a text field, type 1 the wider one under a toolbar
	 * item.
	 */
	protected void iniPopupWindow(List<Map<String, String>> list, int type)
	{
		lvPopupList = new ListView(this);
		lvPopupList.setAdapter(new SimpleAdapter(this, list, android.R.layout.simple_list_item_1,
				new String[]{"share_key"}, new int[]{android.R.id.text1}));
		int width = BaseUtils.dip2px(this, type == 0 ? 100 : 140);
		pwMyPopWindow = new PopupWindow(lvPopupList, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pwMyPopWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		pwMyPopWindow.setOutsideTouchable(true);
	}

	/**
	 * Opens the camera for request 520; the photo goes to a new file in the cache folder, whose
	 * path is kept in cameraPath.
	 */
	protected void goCamare()
	{
		File dir = new File(ImageCompress.getDiskCacheDir(context));
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		cameraPath = file.getPath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * Shows a hidden password or hides a shown one, keeping the cursor at the end.
	 */
	protected void switchVisible(EditText editText)
	{
		if (editText.getTransformationMethod() instanceof PasswordTransformationMethod)
		{
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		else
		{
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		setEditTextIndicator(editText);
	}

	/**
	 * Puts the cursor at the end of the text.
	 */
	protected void setEditTextIndicator(EditText editText)
	{
		editText.setSelection(editText.getText().length());
	}
}
