/*
 * A splash screen that shows a cached welcome image, downloads a newer copy of that image on a
 * background thread, checks the stored token, and makes sure city and room data are stored in
 * preferences before it moves on. Each data check reports to the handler with message 0 or 1 when
 * ready, or 2 or 3 when it failed, and each report then posts message 10, which acts only once
 * both flags are set. When both are true, a two-second timer opens the guide or main screen. When
 * either is false, a toast is shown and the screen stays open.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.BaseBean;
import com.calvobex.house.bean.ProvinceList;
import com.calvobex.house.bean.RoomList;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.BaseUtils;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.ImageCompress;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends BaseActivity {

    @InjectView(R.id.welcome)
    ImageView welcome;
    /**
     * Tri-state flags: null means no result yet, true means loaded, false means failed. Message 10
     * reads both flags.
     */
    private Boolean cityLoaded, roomLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.inject(this);
        // Holds the image saved by connectNet on an earlier launch. File.length() is 0 when the
        // file does not exist, so nothing is loaded on a first run.
        File file = new File(ImageCompress.getDiskCacheDir(context) + File.separator + "welcome.png");
        if (file.length() > 0) {
            Picasso.with(context)
                    .load(file)
                    .fit()
                    .into(welcome);
        }
        // Runs off the main thread because getImageStream does blocking network I/O. The image
        // shown above is already loaded, so a freshly saved file is only seen on a later launch.
        new Thread(connectNet).start();
        //此处可提前发动网络请求初始化基础数据
        validateToken();
        //1.检查本地数据中是否存在城市,如果没有则从网络获取

        if (TextUtils.isEmpty(PreferencesUtils.getString(context, "allCity"))) {
            cityRequest();
        } else {
            handler.sendEmptyMessage(0);
        }
        //2.检查本地数据中是否存在房型，如果没有则从网络获取
        if (TextUtils.isEmpty(PreferencesUtils.getString(context, "room"))) {
            roomRequest();
        } else {
            handler.sendEmptyMessage(1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getLocalClassName()); //统计页面
        MobclickAgent.onResume(context);          //统计时长

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(context);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splash != null)
            splash.cancel();
        if (pdialog.isShowing())
            pdialog.dismiss();
        //取消队列
        ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
    }

    /**
     * The preference key is the string form of BaseUtils.getPackageCode. While that key has never
     * been stored, the default true sends the user to GuideActivity. finish removes the splash so
     * that Back does not return to it.
     */
    private void loadPage() {
        if (PreferencesUtils.getBoolean(context, String.valueOf(BaseUtils.getPackageCode(this)), true)) {
            startActivity(new Intent(context, GuideActivity.class));
        } else {
            startActivity(new Intent(context, MainActivity.class));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the menu key so no menu opens on the splash screen.
        if (keyCode == KeyEvent.KEYCODE_MENU) { //屏蔽菜单键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Kept in a field so onDestroy can cancel it, which stops loadPage from running after the
     * activity is gone.
     */
    private CountDownTimer splash;

    /**
     * Codes 0 and 1 mean city or room data is ready, 2 and 3 mean that load failed, and 10
     * re-checks both flags. Each of the first four codes sets one flag and then posts 10.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    cityLoaded = true;
                    handler.sendEmptyMessage(10);
                    break;
                case 1:
                    roomLoaded = true;
                    handler.sendEmptyMessage(10);
                    break;
                case 2:
                    cityLoaded = false;
                    handler.sendEmptyMessage(10);
                    break;
                case 3:
                    roomLoaded = false;
                    handler.sendEmptyMessage(10);
                    break;
                case 10:
                    // Both flags must be non-null before anything happens. For example, city data
                    // from preferences sends 0, so cityLoaded becomes true, but 10 still sees
                    // roomLoaded as null and waits. A later room response sends 1, both are now
                    // true, and the timer starts.
                    if (cityLoaded != null && roomLoaded != null && cityLoaded && roomLoaded) {
                        // Resetting both flags to null makes any later message 10 fall through
                        // both branches, so a second timer cannot start.
                        cityLoaded = null;
                        roomLoaded = null;

                        // Waits 2000 ms in total. Ticks come every 10 ms but do nothing; only
                        // onFinish matters.
                        splash = new CountDownTimer(2000, 10) {

                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                loadPage();
                            }
                        }.start();
                    } else if (cityLoaded != null && roomLoaded != null && (!cityLoaded || !roomLoaded)) {
                        SuperToast.create(context, context.getResources().getString(R.string.initParam), 2000, SuperToast.Animations.SCALE).show();
                    }
                    break;
            }
        }
    };

    /**
     * Posts with no body. A ret of 0 counts as success, and the whole response is stored as JSON
     * under allCity so the next launch skips this request. A nonzero ret or a network error sends
     * 2.
     */
    private void cityRequest() {
        String url = "https://203.0.113.1/index.php/Api/Normal/allcity";
        GsonObjectRequest request = new GsonObjectRequest(Method.POST, url, ProvinceList.class, null,
                new Response.Listener<ProvinceList>() {
                    public void onResponse(ProvinceList response) {
                        if (response.getRet() == 0) {
                            PreferencesUtils.putString(context, "allCity", new Gson().toJson(response));
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        });
        ApplicationController.getInstance().addToRequestQueue(request, getLocalClassName());
    }

    /**
     * Same pattern as cityRequest, but it stores the response under room and reports with 1 or 3.
     */
    private void roomRequest() {
        String url = "https://203.0.113.1/index.php/Api/Normal/room";
        GsonObjectRequest request = new GsonObjectRequest(Method.POST, url, RoomList.class, null,
                new Response.Listener<RoomList>() {
                    public void onResponse(RoomList response) {
                        if (response.getRet() == 0) {
                            PreferencesUtils.putString(context, "room", new Gson().toJson(response));
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(3);
            }
        });
        ApplicationController.getInstance().addToRequestQueue(request, getLocalClassName());
    }

    /**
     * Decodes the downloaded stream, makes sure the cache directory exists, and writes the bitmap
     * to welcome.png, the path onCreate reads. Any exception is printed and otherwise ignored.
     */
    private Runnable connectNet = new Runnable() {
        @Override
        public void run() {
            try {
                String ALBUM_PATH = ImageCompress.getDiskCacheDir(context);
                String filePath = "https://203.0.113.2:8888/uploads/welcome.png";//网络图片地址
                InputStream image = getImageStream(filePath);
                if (image != null) {
                    Bitmap mBitmap = BitmapFactory.decodeStream(image);
                    image.close();
                    File dirFile = new File(ALBUM_PATH);
                    if (!dirFile.exists()) {
                        // mkdir creates only the last directory level, not any missing parents.
                        dirFile.mkdir();
                    }
                    File myCaptureFile = new File(ALBUM_PATH + File.separator + "welcome.png");
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                    try {
                        // PNG is lossless, so Android ignores the quality value of 80 here.
                        mBitmap.compress(CompressFormat.PNG, 80, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };


    /**
     * Sends the stored tokenId as a JSON body. Any nonzero ret clears the stored tokenKey, while a
     * network error leaves it as it is. No result of this call is waited for by the handler.
     */
    private void validateToken() {
        String url = "https://203.0.113.1/index.php/Api/User/checkTokenId";

        Map<String, String> prarms = new HashMap<>();
        prarms.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));

        GsonObjectRequest request = new GsonObjectRequest(Method.POST, url, BaseBean.class,
                new Gson().toJson(prarms), //这里将需要上传的参数转成json格式
                new Response.Listener<BaseBean>() {
                    public void onResponse(BaseBean response) {
                        if (response.getRet() != 0) {
                            PreferencesUtils.putString(context, "tokenKey", null);
                        }
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        ApplicationController.getInstance().addToRequestQueue(request);

    }

    /**
     * 根据URL得到输入流，响应码不是200时返回null
     */
    public InputStream getImageStream(String path) throws Exception {
        // Only the connect timeout is set, at 5 seconds, so reads use the connection's default
        // timeout. The caller must close the returned stream.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return conn.getInputStream();
        }
        return null;
    }


}
