// Stand-in for the ImagePreview library (cc.shinichi.library.ImagePreview), which no registry
// serves. The builder keeps what the callers set; start() opens nothing (the real library shows
// a full-screen viewer) and only logs the image it was asked to show.
package cc.shinichi.library;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;

public class ImagePreview {
    private static final String TAG = "ImagePreview";
    private static final ImagePreview INSTANCE = new ImagePreview();

    public enum LoadStrategy {
        Default, AlwaysOrigin
    }

    private WeakReference<Context> context;
    private boolean showDownButton = true;
    private LoadStrategy loadStrategy = LoadStrategy.Default;
    private String image;

    private ImagePreview() {
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = new WeakReference<>(context);
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    public void start() {
        Log.i(TAG, "preview " + image + " (" + loadStrategy + ", download button " + showDownButton + ")");
        context = null;
    }
}
