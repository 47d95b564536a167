package com.calvobex.house.support.utils;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the one Volley request queue and the Universal-Image-Loader instance
 * with its display options.
 */
public class ApplicationController extends Application
{

	public static final String TAG = "ApplicationController";

	public static ImageLoader loader;
	public static DisplayImageOptions options;

	private static ApplicationController sInstance;

	private RequestQueue mRequestQueue;

	@Override
	public void onCreate()
	{
		super.onCreate();
		sInstance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		loader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.considerExifParams(true)
				.build();
	}

	public static synchronized ApplicationController getInstance()
	{
		return sInstance;
	}

	/**
	 * The queue is created on first use.
	 */
	public RequestQueue getRequestQueue()
	{
		if (mRequestQueue == null)
		{
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	/**
	 * Adds the request under the given tag; an empty tag gives the default tag TAG.
	 */
	public <T> void addToRequestQueue(Request<T> req, String tag)
	{
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req)
	{
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	/**
	 * Cancels every queued or running request with an equal tag (screens pass getLocalClassName(), a new String
	 * each time, so Volley's own cancelAll(tag), which compares identity, would match none).
	 */
	public void cancelPendingRequests(final Object tag)
	{
		if (mRequestQueue != null)
		{
			mRequestQueue.cancelAll(new RequestQueue.RequestFilter()
			{
				@Override
				public boolean apply(Request<?> request)
				{
					return tag.equals(request.getTag());
				}
			});
		}
	}
}
