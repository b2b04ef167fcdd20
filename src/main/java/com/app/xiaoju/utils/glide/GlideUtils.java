package com.app.xiaoju.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.xiaoju.utils.glide.transformations.BlurBitmapTransformation;
import com.app.xiaoju.utils.glide.transformations.GlideCircleTransform;
import com.app.xiaoju.utils.glide.transformations.GlideRoundTransform;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

/**
 * <pre>
 *     desc   : Glide 默认实现类
 * </pre>
 */
public class GlideUtils implements ImageLoaderStrategy {
    /**
     * The single instance is created eagerly when the class loads. It holds no Context, so it can
     * live for the whole process.
     */
    private static GlideUtils glideUtils = new GlideUtils();
    private RequestOptions mDefaultRequestOptions;


    private GlideUtils() {
        // DiskCacheStrategy.ALL caches both the original data and the transformed resource, so a
        // repeated load with the same transform is served from disk. Every request below applies
        // these options as its defaults.
        mDefaultRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static GlideUtils getInstance() {
        return glideUtils;
    }

    /**
     * 加载模糊图片
     *
     * @param context   上下文
     * @param url       远程图片的url
     * @param view      视图
     * @param rid       默认图id
     * @param glideSize 模糊度 GlideSize
     **/
    @Override
    public void loadBlurryImage(Context context, String url, ImageView view, int rid, int glideSize) {
        GlideApp.with(view)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .placeholder(rid)
                .transform(new BlurBitmapTransformation(context, glideSize))
                .into(view);
    }

    /**
     * 加载本地模糊图片
     *
     * @param context   上下文
     * @param resId     本地图片的resId
     * @param view      视图
     * @param rid       默认图id
     * @param glideSize 模糊度 GlideSize
     */
    @Override
    public void loadBlurryImage(Context context, int resId, ImageView view, int rid, int glideSize) {
        GlideApp.with(view)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(resId)
                .placeholder(rid)
                .transform(new BlurBitmapTransformation(context, glideSize))
                .into(view);
    }

    /**
     * 加载图片
     *
     * @param url  远程图片的url
     * @param view 视图
     */
    @Override
    public void loadImage(String url, ImageView view) {
        GlideApp.with(view)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asDrawable()
                .load(url)
                .into(view);
    }

    /**
     * 加载图片
     *
     * @param uri  本地图片的Uri
     * @param view 视图
     */
    @Override
    public void loadImage(Uri uri, ImageView view) {
        GlideApp.with(view)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asDrawable()
                .load(uri)
                .into(view);
    }

    /**
     * 加载图片
     *
     * @param resId 本地图片的id
     * @param view  视图
     */
    @Override
    public void loadImage(int resId, ImageView view) {
        GlideApp.with(view)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asDrawable()
                .load(resId)
                .into(view);

    }

    /**
     * 加载图片
     *
     * @param url  远程图片的url
     * @param rid  默认图id
     * @param view 视图
     */
    @Override
    public void loadImage(String url, int rid, ImageView view) {
        GlideApp.with(view)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asDrawable()
                .load(url)
                .placeholder(rid)
                .into(view);
    }

    /**
     * 加载图片
     *
     * @param context 上下文
     * @param url     远程图片的url
     * @param rid     默认图id
     * @param view    视图
     */
    @Override
    public void loadImage(Context context, String url, int rid, ImageView view) {
        // Only this overload ties the request to the given Context instead of the view. The
        // request then follows that Context's lifecycle rather than the view's window.
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asDrawable()
                .load(url)
                .placeholder(rid)
                .into(view);
    }

    /***
     * 加载有placeholder、error图片转成圆形
     * @param url         远程图片的url
     * @param loadingRes 默认图资源id
     * @param view       视图view
     */
    @Override
    public void loadCircleImage(String url, int loadingRes, ImageView view) {
        // The placeholder is also used as the error image, so a failed load keeps showing the
        // loading image.
        GlideApp.with(view)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .placeholder(loadingRes)
                .error(loadingRes)
                .circleCrop()
                .into(view);

    }

    /***
     * 加载有placeholder、error图片转成圆形
     * @param uri         本地图片的uri
     * @param loadingRes 默认图资源id
     * @param view       视图view
     */
    @Override
    public void loadCircleImage(Uri uri, int loadingRes, ImageView view) {
        GlideApp.with(view)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(uri)
                .placeholder(loadingRes)
                .error(loadingRes)
                .circleCrop()
                .into(view);
    }

    /***
     * 加载圆角图片
     * @param url         远程图片的url
     * @param loadingRes 默认图资源id
     * @param view       视图view
     * @param radius     圆角度数值
     */
    @Override
    public void loadRoundImage(String url, int loadingRes, ImageView view, int radius) {
        GlideApp.with(view)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .placeholder(loadingRes)
                .transform(new GlideRoundTransform(radius))
                .into(view);

    }

    /***
     * 加载圆角图片
     * @param uri         本地图片的uri
     * @param loadingRes 默认图资源id
     * @param view       视图view
     * @param radius     圆角度数值
     */
    @Override
    public void loadRoundImage(Uri uri, int loadingRes, ImageView view, int radius) {
        GlideApp.with(view)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(uri)
                .placeholder(loadingRes)
                .transform(new GlideRoundTransform(radius))
                .into(view);

    }

    /***
     * 加载圆角图片
     * @param resId       本地资源图片的resId
     * @param loadingRes 默认图资源id
     * @param view       视图view
     * @param radius     圆角度数值
     */
    @Override
    public void loadRoundImage(int resId, int loadingRes, ImageView view, int radius) {
        // Transform and placeholder are independent options, so their order in this chain does not
        // change the result.
        GlideApp.with(view)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(resId)
                .transform(new GlideRoundTransform(radius))
                .placeholder(loadingRes)
                .into(view);

    }

    /**
     * 加载圆形图片
     *
     * @param resId       本地图片resId
     * @param loadingRes 默认图id
     * @param view       视图
     */
    @Override
    public void loadCircleImage(int resId, int loadingRes, ImageView view) {
        GlideApp.with(view)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(resId)
                .placeholder(loadingRes)
                .circleCrop()
                .into(view);

    }

    /**
     * 加载圆形图片
     *
     * @param url            远程图片的url
     * @param loadingRes    默认图id
     * @param view          视图
     * @param borderWidth  边框宽度
     * @param borderColor 边框颜色
     */
    @Override
    public void loadCircleBorderImage(String url, int loadingRes, ImageView view, float borderWidth, int borderColor) {
        GlideApp.with(view)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .placeholder(loadingRes)
                .transform(new GlideCircleTransform(borderWidth, borderColor))
                .into(view);

    }

    /**
     * 加载圆形图片
     *
     * @param url            远程图片的url
     * @param loadingRes    默认图id
     * @param view          视图
     * @param borderWidth  边框宽度
     * @param borderColor 边框颜色
     * @param width  宽
     * @param height 高
     */
    @Override
    public void loadCircleBorderImage(String url, int loadingRes, ImageView view, float borderWidth, int borderColor, int width, int height) {
        GlideApp.with(view)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .placeholder(loadingRes)
                .transform(new GlideCircleTransform(borderWidth, borderColor, width, height))
                .into(view);
    }

    /**
     * 加载gif图片
     *
     * @param url  远程gif图片的url
     * @param rid   默认图id
     * @param view 视图
     */
    @Override
    public void loadGifImage(String url, int rid, ImageView view) {
        GlideApp.with(view)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asGif()
                .load(url)
                .placeholder(rid)
                .into(view);

    }

    /**
     * 加载gif图片
     *
     * @param resId 本地gif图片的resId
     * @param rid    默认图id
     * @param view  视图
     */
    @Override
    public void loadGifImage(int resId, int rid, ImageView view) {
        GlideApp.with(view)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asGif()
                .load(resId)
                .placeholder(rid)
                .into(view);

    }

    /**
     * 清除图片磁盘缓存
     *
     * @param context 上下文
     */
    @Override
    public void clearImageDiskCache(Context context) {
        GlideApp.get(context).clearDiskCache();
    }

    /**
     * 清除图片内存缓存
     *
     * @param context 上下文
     */
    @Override
    public void clearImageMemoryCache(Context context) {
        GlideApp.get(context).clearMemory();
    }

    /**
     * 根据状态清除内存
     *
     * @param context 上下文
     * @param level   trim等级
     */
    @Override
    public void trimMemory(Context context, int level) {
        GlideApp.get(context).trimMemory(level);
    }

    /**
     * 保存图片到相对应目录及名称
     *
     * @param context 上下文
     * @param url     远程图片的url
     * @param folder  要保存的目录
     * @param name    要保存的名称
     * @return 保存的图片文件，失败时为null
     */
    @Override
    public File saveImage(final Context context, final String url, String folder, String name) {
        try {
            // This blocks until Glide finishes the download, so it must not run on the main
            // thread. On failure, get() throws ExecutionException and the method returns null.
            File file = GlideApp.with(context).downloadOnly().load(url).submit().get();
            if (file.exists()) {
                File imageFile = new File(folder, name);
                if (imageFile.exists())
                    imageFile.delete();
                // The image is copied rather than moved, because the source is Glide's own
                // disk-cache file. The folder must already exist, since a missing directory makes
                // FileOutputStream throw IOException and the method return null.
                copyFileUsingFileStreams(file, imageFile);
                return imageFile;
            }
        } catch (InterruptedException | ExecutionException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把字节数转换成合适内存大小
     *
     * @param byteNum 字节数
     * @return 合适内存大小
     */
    private static String byte2FitMemorySize(final long byteNum) {
        // Zero and negative sizes both give "0B". The thresholds are powers of 1024. For example,
        // 1536 bytes gives "1.50KB", and 1048576 bytes gives "1.00MB".
        if (byteNum <= 0) {
            return "0B";
        } else if (byteNum < 1024) {
            return String.format("%.2fB", (double) byteNum);
        } else if (byteNum < 1048576) {
            return String.format("%.2fKB", (double) byteNum / 1024);
        } else if (byteNum < 1073741824) {
            return String.format("%.2fMB", (double) byteNum / 1048576);
        } else {
            return String.format("%.2fGB", (double) byteNum / 1073741824);
        }
    }

    /**
     * 下载图片
     *
     * @param context 上下文
     * @param url     远程图片的url
     * @return 下载的图片文件
     */
    @Override
    public File downloadImage(final Context context, String url) {
        File temp = null;
        try {
            temp = GlideApp.with(context).downloadOnly().load(url).submit().get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 下载图片
     *
     * @param context 上下文
     * @param url     远程图片的url
     * @param width  宽
     * @param height 高
     * @return 下载的图片文件
     */
    @Override
    public File downloadImage(final Context context, String url, int width, int height) {
        File temp = null;
        try {
            // The width and height set the target size Glide uses for this download request.
            temp = GlideApp.with(context).downloadOnly().load(url).submit(width, height).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return temp;
    }


    /**
     * 暂停该上下文的图片加载请求
     *
     * @param context Activity
     */
    @Override
    public void closeLoad(Context context) {
        // Requests stay paused until resumeRequests is called on the same RequestManager. Nothing
        // in this class resumes them.
        GlideApp.with(context).pauseRequests();
    }

    /**
     * 根据大小显示图片
     *
     * @param url         远程图片的url
     * @param imageView   控件
     * @param placeholder 默认图，加载失败时也显示此图
     * @param error       未使用
     */
    @Override
    public void loadIntoUseFitWidth(String url, int placeholder, ImageView imageView, int error) {
        GlideApp.with(imageView)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on and show the error drawable, which is
                        // the placeholder here.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // FIT_XY stretches the image to fill the view. The view's height is then
                        // recomputed from the image's aspect ratio, so the stretch never distorts
                        // it.
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // getWidth() is 0 until the view has been laid out, so a load that
                        // finishes earlier collapses the height to the padding alone.
                        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        // The aspect ratio is height over width. For example, a 400x200 image in a
                        // view 300 px wide after padding gives a scale of 0.5 and a content height
                        // of 150, before vertical padding is added back. A drawable with no
                        // intrinsic size reports -1, which yields a negative height.
                        float scale = (float) resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                        params.height = (int) (vw * scale + imageView.getPaddingTop() + imageView.getPaddingBottom());
                        imageView.setLayoutParams(params);
                        // Returning false lets Glide still set the drawable on the view. Returning
                        // true would skip that step.
                        return false;
                    }
                }).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 获取图片返回bitmap
     *
     * @param url     远程图片的url
     * @param imageView 控件
     */
    @Override
    public void modeBitmap(String url, ImageView imageView, final RequestListener<Bitmap> requestListener) {
        GlideApp.with(imageView)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asBitmap()
                .load(url)
                .listener(requestListener)
                .into(imageView);
    }

    /**
     * 将资源中文件复制到另外一个文件中
     *
     * @param source 源文件
     * @param dest   复制后文件
     */
    private void copyFileUsingFileStreams(File source, File dest)
            throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(source);
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int length;
            // Copying stops when read returns -1 at end of stream. A read of 0 also ends the loop,
            // but a blocking FileInputStream does not return 0 for a non-empty buffer.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } finally {
            // The input stream is closed first. If that close throws, the output stream is left
            // open.
            if (is != null)
                is.close();
            if (os != null)
                os.close();
        }
    }
}
