/*
 * Lets the user replace their profile picture, from the gallery or the camera, and upload it.
 * onCreate shows the current portrait from the path passed in the starting intent. The select and
 * camare buttons start a picker or the camera, whose result comes back to onActivityResult, which
 * hands the chosen file to uploadRequest. uploadRequest compresses the image, posts it with the
 * stored token, and on success stores the returned URL in url and shows the local file. Pressing
 * the toolbar's back arrow returns that url to the caller as a result extra.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.ModifyProtrait;
import com.calvobex.house.support.utils.ImageCompress;
import com.calvobex.house.support.utils.PreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 上传图片
 *
 */
public class ModifyPortraitActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;

    @InjectView(R.id.portrait)
    CircleImageView portrait;

    /**
     * Server URL of the newly uploaded portrait; it stays null until an upload returns ret 0, and
     * it is what the back arrow hands to the caller.
     */
    private String url = null;

    @OnClick(R.id.select)
    public void select(View view) {
        // Request code 0 marks a gallery pick when the result reaches onActivityResult.
        startActivityForResult(new Intent(context, SelectPictureActivity.class), 0);
    }

    @OnClick(R.id.camare)
    public void camare(View view) {
        goCamare();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyportrait);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);// 不显示标题
        // 菜单图标是否显示
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbartitle.setText(R.string.title_modifyportrait);// 设置标题
        // The back arrow reports RESULT_OK with the "url" extra even when no upload happened, in
        // which case the extra is null.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                i.putExtras(bundle);
                setResult(RESULT_OK, i);
                finish();
            }
        });
        String host = "https://203.0.113.10";
        // The "portrait" extra holds a path that is appended to the host; while loading, or if
        // loading fails, the default portrait drawable is shown.
        String str = host + getIntent().getStringExtra("portrait");
        Picasso.with(context).load(str).fit()
                .placeholder(R.drawable.portrait).error(R.drawable.portrait)
                .into(portrait);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and shots are ignored; request code 0 reads the picked path from the
        // picker's extra, and REQUEST_CAMERA uses the path saved when the camera was started.
        if (resultCode == RESULT_OK) {
            String path = null;
            switch (requestCode) {
                case 0:
                    path = (String) data.getSerializableExtra("INTENT_SELECTED_PICTURE");
                    break;
                case REQUEST_CAMERA:
                    path = cameraPath;
                    break;
            }
            File fpath = new File(path);
            uploadRequest(fpath);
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
        if (pdialog.isShowing()) pdialog.dismiss();
    }

    private void uploadRequest(final File file) {
        Map<String, Object> params1 = new HashMap<String, Object>();
        // The dialog is shown before any work, and every exit path below dismisses it: the catch
        // block, onSuccess and onFailure.
        pdialog.show();
        RequestParams params = new RequestParams();
        params1.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        params.put("json", new Gson().toJson(params1));
        try {
            // When compression succeeds, the compressed copy is expected in the disk cache dir
            // under the source's base name with a .jpg extension; for example, /sdcard/DCIM/a.png
            // becomes the cache dir plus /a.jpg, via the substring from the last slash to the last
            // dot. If it returns false, the request is still posted with only the json field.
            if (ImageCompress.compressImageByPixel(context, file.getPath())) {
                String fpathlog = ImageCompress.getDiskCacheDir(context) + file.getPath().substring(file.getPath().lastIndexOf("/"), file.getPath().lastIndexOf(".")) + ".jpg";
                Log.e("xxx", fpathlog);
                File compressFile = new File(ImageCompress.getDiskCacheDir(context) + file.getPath().substring(file.getPath().lastIndexOf("/"), file.getPath().lastIndexOf(".")) + ".jpg");
                params.put("file", compressFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (pdialog.isShowing()) pdialog.dismiss();
            SuperToast.create(context, getResources().getString(R.string.modifyPortraitFailed), 2000,
                    SuperToast.Animations.SCALE).show();
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.post("https://203.0.113.10/index.php/Api/User/updateface", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (pdialog.isShowing()) pdialog.dismiss();
                // Only status 200 is parsed; other success codes show the screen title plus the
                // raw response body.
                if (statusCode == 200) {
                    ModifyProtrait modifyProtrait = null;
                    try {
                        modifyProtrait = new Gson().fromJson(new String(responseBody, "UTF-8"), ModifyProtrait.class);
                    } catch (UnsupportedEncodingException | JsonSyntaxException ue) {
                        ue.printStackTrace();
                    }
                    // An undecodable or non-JSON body leaves modifyProtrait null and is routed to
                    // onFailure, whose dialog check is a no-op here and which shows the failure
                    // toast.
                    if (modifyProtrait == null) {
                        onFailure(statusCode, headers, responseBody, null);
                        return;
                    }
                    // On ret 0 the view shows the local file just uploaded rather than fetching
                    // the new URL; the server's msg is toasted whatever ret is.
                    if (modifyProtrait.getRet() == 0) {// 成功
                        url = modifyProtrait.getUrl();
                        Picasso.with(context).load(file).fit().error(R.drawable.portrait)
                                .placeholder(R.drawable.portrait).into(portrait);
                    }
                    SuperToast superToast = SuperToast.create(context, modifyProtrait.getMsg(), 2000,
                            SuperToast.Animations.SCALE);
                    superToast.show();
                } else {
                    SuperToast superToast = SuperToast.create(context, getResources().getString(R.string.title_modifyportrait)
                            + "-" + new String(responseBody), 2000,
                            SuperToast.Animations.SCALE);
                    superToast.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (pdialog.isShowing()) pdialog.dismiss();
                SuperToast superToast = SuperToast.create(context, getResources().getString(R.string.modifyPortraitFailed), 2000,
                        SuperToast.Animations.SCALE);
                superToast.show();
            }
        });
    }
}
