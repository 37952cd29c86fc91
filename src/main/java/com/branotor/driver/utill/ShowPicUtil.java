package com.branotor.driver.utill;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures into ImageViews with Glide. URLs are used as given.
 */
public class ShowPicUtil {

    public static void show(ImageView imageView, String url) {
        // The request is tied to the view's context, so it stops with that context's activity.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * A local file (the crop output). The same file is written again for every picture, so it is
     * never taken from a cache.
     */
    public static void show(ImageView imageView, Uri uri) {
        Glide.with(imageView.getContext()).load(uri)
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    /**
     * The resource is shown while loading and when the picture cannot be loaded.
     */
    public static void show(ImageView imageView, String url, int placeholderRes) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    public static void showForCenterCrop(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }

    public static void showForCircleCrop(ImageView imageView, String url, int placeholderRes) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().circleCrop().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }
}
