package com.calvobex.house.support.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's cache folder and the shrinking of pictures before upload.
 */
public class ImageCompress
{

	private static final int MAX_SIZE = 800;// 最长边像素
	private static final int QUALITY = 80;

	/**
	 * The external cache folder when the storage is mounted, else the internal one; no trailing
	 * separator.
	 */
	public static String getDiskCacheDir(Context context)
	{
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			dir = context.getExternalCacheDir();
		}
		if (dir == null)
		{
			dir = context.getCacheDir();
		}
		return dir.getPath();
	}

	/**
	 * Scales the picture at imgPath down so that its longer side is at most MAX_SIZE pixels and
	 * writes it as JPEG to getDiskCacheDir + "/" + its name without extension + ".jpg". Returns
	 * false when the picture cannot be read.
	 */
	public static boolean compressImageByPixel(Context context, String imgPath) throws IOException
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, opts);
		int sampleSize = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sampleSize > MAX_SIZE)
		{
			sampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(imgPath, opts);
		if (bitmap == null)
		{
			return false;
		}
		File dir = new File(getDiskCacheDir(context));
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		String name = imgPath.substring(imgPath.lastIndexOf("/") + 1);
		if (name.lastIndexOf(".") > 0)
		{
			name = name.substring(0, name.lastIndexOf("."));
		}
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"));
		try
		{
			bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
			out.flush();
		}
		finally
		{
			out.close();
			bitmap.recycle();
		}
		return true;
	}
}
