/*
 * Loads images small enough to display, and finds file paths for images picked from a content
 * provider. Both decode methods read only the image bounds first, let getBestOptions choose a
 * target size and a power-of-two sample size, decode with that sample size, then createScaleBitmap
 * shrinks the result to the exact target. The target size travels through the static mDesiredWidth
 * and mDesiredHeight, so it belongs to whichever getBestOptions call ran last.
 */
package com.garlania.huoxing.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 调整图片的工具类，解决大图不能展示的问题
 */
public class BitmapUtils {
    /**
     * Written by getBestOptions and read straight after by the decode method that called it; all
     * callers share this one pair.
     */
    private static int mDesiredWidth;
    private static int mDesiredHeight;

    /**
     * 解决Android大图不能加载的问题
     *
     * @param res       资源
     * @param resId     资源ID
     * @param maxWidth  要求的最大宽度
     * @param maxHeight 要求的最大高度
     * @return 缩放好的图片
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int maxWidth, int maxHeight) {

        // 创建参数对象
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true,只处理bitmap边界信息
        options.inJustDecodeBounds = true;
        // 只装载bitmap边界
        BitmapFactory.decodeResource(res, resId, options);
        //此时options内放了宽高属性
        BitmapFactory.Options bestOptions = getBestOptions(options, maxWidth, maxHeight);
        //按采样率解码图片
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, bestOptions);

        return createScaleBitmap(bitmap, mDesiredWidth, mDesiredHeight);
    }

    /***
     *
     * @param bitmap 原图大小
     * @param maxWidth  要求图片的最大宽
     * @param maxHeight 要求图片的最大高
     */
    public static Bitmap zoomImage(Bitmap bitmap, double maxWidth, double maxHeight) {

        // 获取这个图片的宽和高
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        // 创建操作图片用的矩阵对象
        Matrix matrix = new Matrix();

        // 计算宽高缩放率
        float scaleWidth = ((float) maxWidth) / width;
        // Width and height are scaled independently to hit the max exactly, so the aspect ratio is
        // not kept: fitting 1000×500 into 200×200 uses factors 0.2 and 0.4.
        float scaleHeight = ((float) maxHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * 解决Android大图不能加载的问题
     *
     * @param imagePath 文件路径
     * @param maxWidth  要求的最大宽度
     * @param maxHeight 要求的最大高度
     * @return 缩放好的图片
     */
    public static Bitmap decodeSampledBitmapFromFile(String imagePath, int maxWidth, int maxHeight) {

        // 创建参数对象
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true,只处理bitmap边界信息
        options.inJustDecodeBounds = true;
        // 只装载bitmap边界
        BitmapFactory.decodeFile(imagePath,options);

        BitmapFactory.Options bestOptions = getBestOptions(options, maxWidth, maxHeight);
        //按采样率解码图片
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bestOptions);

        return createScaleBitmap(bitmap, mDesiredWidth, mDesiredHeight);
    }
    /**
     * 通过规定好的宽高获得最适采样率
     */
    private static BitmapFactory.Options getBestOptions(
            BitmapFactory.Options options, int maxWidth, int maxHeight) {
        //原图的边框信息
        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;

        // Each side is fitted to its max while keeping the aspect ratio: a 4000×2000 image with a
        // max of 800×600 gets width 800 and height 400, since a height of 600 would need a width
        // of 1200.
        mDesiredWidth = getResizedDimension(maxWidth, maxHeight, actualWidth, actualHeight);
        mDesiredHeight = getResizedDimension(maxHeight, maxWidth, actualHeight, actualWidth);
        //计算最适合的缩放率
        options.inSampleSize = calculateBestInSampleSize(actualWidth, actualHeight, mDesiredWidth, mDesiredHeight);
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Picks the largest power of two not above the smaller ratio, so before rounding the decoded
     * image is at least the target on both sides: 4000×2000 to 800×400 gives ratios 5 and 5,
     * sample size 4, and a 1000×500 decode; a target larger than the image gives sample size 1.
     */
    private static int calculateBestInSampleSize(
            int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        double wr = (double) actualWidth / desiredWidth;
        double hr = (double) actualHeight / desiredHeight;
        double ratio = Math.min(wr, hr);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }
        return (int) n;
    }

    /**
     * 根据宽高获得指定比例缩放图大小
     */
    private static int getResizedDimension(int maxPrimary, int maxSecondary,
                                           int actualPrimary, int actualSecondary) {
        //计算比例
        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;
        // Caps the primary side only when the other side, scaled by the same ratio, would exceed
        // its own max.
        if (resized * ratio > maxSecondary) {//另一边超出最大限制
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

    /**
     * 根据实际的宽高创建适合的图片
     */
    private static Bitmap createScaleBitmap(Bitmap bitmap, int desiredWidth, int desiredHeight) {
        // Scales only when the decoded image is larger on either side; a 400×200 image with a max
        // of 800×600 gets a target of 800×400 and is returned unscaled, so images are never
        // enlarged.
        if (bitmap != null && (bitmap.getWidth() > desiredWidth
                || bitmap.getHeight() > desiredHeight)) {
            //此时才缩放
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);
            //原图回收，避免占用内存
            bitmap.recycle();
            // The original has been recycled, so callers must use only the returned bitmap.
            return scaledBitmap;
        } else {
            return bitmap;
        }
    }

    /**
     * 内容提供器的使用     content://contentprovier/path/id
     * <p>
     * 获取真实的路径
     * <p>
     * 在图库中选取指定图片后，获取图片实际路径
     */
    public static String getRealPathFromUri(Context ctx, Uri uri) {
        // A null context or URI, or any scheme other than file and content, returns null.
        if (null != ctx && null != uri) {
            if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
                //文件地址Uri
                return getRealPathFromUri_Byfile(ctx, uri);
            } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
                return getRealPathFromUri_Api11To18(ctx, uri);
            }
        }
        return null;
    }

    /**
     * 通过文件地址Uri获取文件实际位置
     */
    public static String getRealPathFromUri_Byfile(Context context, Uri uri) {
        return uri.getPath();
    }

    /**
     * 不同uri获取图片真实路径
     *
     * @param context 上下文
     * @param uri     uri
     * @return 图片的真实路径
     */
    private static String getRealPathFromUri_Api11To18(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // loadInBackground runs the MediaStore query directly on the calling thread.
        CursorLoader loader = new CursorLoader(context, uri, projection, null, null, null);

        Cursor cursor = loader.loadInBackground();
        String result = null;
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(projection[0]);
                // A provider without the DATA column gives index -1, and an empty result has no
                // first row; both cases return null.
                if (cursor.moveToFirst() && index != -1) {
                    result = cursor.getString(index);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }
}
