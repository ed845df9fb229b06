/*
 * Prepares a picked image for upload. getPathFromUri turns a file or content Uri into a file path,
 * and handleUploadImage downsamples that file by a power of two and writes it as a JPEG into the
 * app cache. Each returns null when it cannot produce a path.
 */
package com.ixriren.healthcare.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

	/**
	 * Upper bound in pixels for the longer side after sampling.
	 */
	private static final int MAX_SIDE = 800;

	/**
	 * 相册返回的 Uri → 文件路径
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Content Uris are looked up in the MediaStore DATA column; no row gives null.
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 缩小到最长边 800 后存一份 JPEG，返回它的路径；失败时 null
	 */
	public static String handleUploadImage(Context context, String path, int quality) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the dimensions and allocates no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sample = 1;
			// The sample doubles until the longer side fits: 3000×2000 tests 3000, 1500, then 750,
			// so sample is 4 and the decode is about 750×500. An unreadable file reports sides of
			// -1, which leaves sample at 1, and the decode below then returns null.
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			// Fresh options clear inJustDecodeBounds so real pixels are decoded.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap == null) {
				return null;
			}
			// The timestamped name keeps successive uploads from overwriting one another; nothing
			// here removes old files.
			File out = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream stream = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
			stream.close();
			return out.getAbsolutePath();
		} catch (Exception e) {
			L.e(e.toString());
			return null;
		}
	}
}
