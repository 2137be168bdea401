/*
 * Static helpers that start Glide loads from a URL and hand the result to one of three places:
 * straight into an ImageView, onto a layout as its background, or as a width and height to a
 * callback. Every public method and every target callback first calls PatchProxy.proxy and returns
 * at once when the result reports isSupported. Otherwise the method builds a single Glide request.
 * Bitmap results go to anonymous SimpleTargets that capture the final view or callback, so nothing
 * is touched until Glide delivers the result on the main thread. Calls share no state apart from
 * the static changeQuickRedirect fields.
 */
package imageload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.animation.GlideAnimation;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ImageLoader {
    /**
     * Passed to the PatchProxy.proxy check in each static method; each anonymous target declares
     * its own field of the same name, which shadows this one inside its callbacks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Loads url into imageView, center-cropped, and shows the resId drawable both while the load
     * runs and when it fails.
     */
    public static void loadImage(Context context, int resId, String url, ImageView imageView) {
        // The Object array mirrors the parameters, with resId boxed to Integer, and the Class
        // array gives the signature; when the result reports isSupported, the body below is
        // skipped, and the other methods and callbacks repeat this pattern.
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId), url, imageView}, null, changeQuickRedirect, true, 2628,
                new Class[]{Context.class, int.class, String.class, ImageView.class}, void.class).isSupported) {
            return;
        }
        // Passing the ImageView itself lets Glide size the request to the view and cancel an
        // earlier request on the same view; with RESULT, the cropped bitmap rather than the raw
        // download is what is stored on disk.
        Glide.with(context)
                .load(url)
                .placeholder(resId)
                .centerCrop()
                .error(resId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);

    }

    /**
     * Decodes url to a Bitmap, runs RoundedTransformation on it and sets the result as the
     * layout's background; on failure the background becomes the drawable Glide passes, which
     * comes from error(resId).
     */
    public static void loadRelativeBackgroundTransformed(Context context, int resId, String url, final RelativeLayout layout) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId), url, layout}, null, changeQuickRedirect, true, 2633,
                new Class[]{Context.class, int.class, String.class, RelativeLayout.class}, void.class).isSupported) {
            return;
        }
        // The transform step runs before caching, so with RESULT the transformed bitmap is what
        // goes to disk, keyed separately from an untransformed load of the same url.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(resId)
                .transform(new Transformation[]{new RoundedTransformation(context)})
                .into(new SimpleTarget<Bitmap>() {
                    // A SimpleTarget has no view of its own, so nothing shows the placeholder on
                    // the layout while loading; the layout keeps its current background until one
                    // of the two callbacks below runs.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // SuppressLint("NewApi") keeps lint from flagging setBackground, which the
                    // platform added in API 16; the failure path uses the older
                    // setBackgroundDrawable.
                    @SuppressLint("NewApi")
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 2645,
                                new Class[]{Bitmap.class, GlideAnimation.class}, void.class).isSupported) {
                            return;
                        }
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        // Setting the drawable replaces whatever background the layout had before,
                        // including one the caller set before the load started.
                        layout.setBackground(drawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (PatchProxy.proxy(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 2646,
                                new Class[]{Exception.class, Drawable.class}, void.class).isSupported) {
                            return;
                        }
                        // The base onLoadFailed is called first; errorDrawable then becomes the
                        // background, and Glide supplies it from error(resId), falling back to the
                        // placeholder.
                        super.onLoadFailed(e, errorDrawable);
                        layout.setBackgroundDrawable(errorDrawable);
                    }
                });
    }

    /**
     * Loads url into imageView after applying BlurTransformation; no placeholder or error image is
     * set for this request.
     */
    public static void loadImageTransformed(Context context, String url, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView}, null, changeQuickRedirect, true, 2635,
                new Class[]{Context.class, String.class, ImageView.class}, void.class).isSupported) {
            return;
        }
        // Because the transformation is part of the request, RESULT caches the transformed output,
        // so a plain load of the same url uses its own cache entry.
        Glide.with(context)
                .load(url)
                .transform(new BitmapTransformation[]{new BlurTransformation(context)})
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /**
     * Visibility is decided only when Glide answers, VISIBLE with the bitmap on success and GONE
     * on failure; until then the view stays as the caller left it.
     */
    public static void loadImageWithVisibility(Context context, String url, final ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView}, null, changeQuickRedirect, true, 2629,
                new Class[]{Context.class, String.class, ImageView.class}, void.class).isSupported) {
            return;
        }
        // No placeholder or error image is set, and the no-argument SimpleTarget asks Glide for
        // the bitmap at its original size rather than the view's size.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(new SimpleTarget<Bitmap>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @SuppressLint("NewApi")
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 2637,
                                new Class[]{Bitmap.class, GlideAnimation.class}, void.class).isSupported) {
                            return;
                        }
                        // Setting VISIBLE here undoes a GONE left by an earlier failed load on the
                        // same view.
                        imageView.setVisibility(View.VISIBLE);
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        imageView.setImageDrawable(drawable);

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (PatchProxy.proxy(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 2638,
                                new Class[]{Exception.class, Drawable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onLoadFailed(e, errorDrawable);
                        // GONE rather than INVISIBLE, so the view also gives up its space in the
                        // parent layout.
                        imageView.setVisibility(View.GONE);
                    }

                });
    }

    /**
     * Same flow as loadRelativeBackgroundTransformed but without a transformation: the bitmap is
     * set as decoded, at original size, and resId serves as both placeholder and error image.
     */
    public static void loadRelativeBackground(Context context, int resId, String url, final RelativeLayout layout) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId), url, layout}, null, changeQuickRedirect, true, 2630,
                new Class[]{Context.class, int.class, String.class, RelativeLayout.class}, void.class).isSupported) {
            return;
        }
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(resId)
                .into(new SimpleTarget<Bitmap>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @SuppressLint("NewApi")
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 2639,
                                new Class[]{Bitmap.class, GlideAnimation.class}, void.class).isSupported) {
                            return;
                        }
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        layout.setBackground(drawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (PatchProxy.proxy(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 2640,
                                new Class[]{Exception.class, Drawable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onLoadFailed(e, errorDrawable);
                        layout.setBackgroundDrawable(errorDrawable);
                    }
                });
    }

    /**
     * LinearLayout version of loadRelativeBackground: success sets the bitmap as the background,
     * and failure sets the drawable Glide passes from error(resId).
     */
    public static void loadLinearBackground(Context context, int resId, String url, final LinearLayout layout) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId), url, layout}, null, changeQuickRedirect, true, 2631,
                new Class[]{Context.class, int.class, String.class, LinearLayout.class}, void.class).isSupported) {
            return;
        }
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(resId)
                .into(new SimpleTarget<Bitmap>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @SuppressLint("NewApi")
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 2641,
                                new Class[]{Bitmap.class, GlideAnimation.class}, void.class).isSupported) {
                            return;
                        }
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        layout.setBackground(drawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (PatchProxy.proxy(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 2642,
                                new Class[]{Exception.class, Drawable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onLoadFailed(e, errorDrawable);
                        layout.setBackgroundDrawable(errorDrawable);
                    }
                });
    }

    /**
     * FrameLayout version of loadRelativeBackground, with the same placeholder, error and caching
     * settings and the same two callbacks.
     */
    public static void loadFrameBackground(Context context, int resId, String url, final FrameLayout layout) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId), url, layout}, null, changeQuickRedirect, true, 2632,
                new Class[]{Context.class, int.class, String.class, FrameLayout.class}, void.class).isSupported) {
            return;
        }
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(resId)
                .into(new SimpleTarget<Bitmap>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @SuppressLint("NewApi")
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 2643,
                                new Class[]{Bitmap.class, GlideAnimation.class}, void.class).isSupported) {
                            return;
                        }
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        layout.setBackground(drawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (PatchProxy.proxy(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 2644,
                                new Class[]{Exception.class, Drawable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onLoadFailed(e, errorDrawable);
                        layout.setBackgroundDrawable(errorDrawable);
                    }
                });
    }

    /**
     * Rounded background for a LinearLayout, like loadRelativeBackgroundTransformed, but with no
     * resId, so neither a placeholder nor an error image is configured.
     */
    public static void loadLinearBackgroundTransformed(Context context, String url, final LinearLayout layout) {
        if (PatchProxy.proxy(new Object[]{context, url, layout}, null, changeQuickRedirect, true, 2634,
                new Class[]{Context.class, String.class, LinearLayout.class}, void.class).isSupported) {
            return;
        }
        // Apart from the missing placeholder and error calls, this builder matches
        // loadRelativeBackgroundTransformed, including the RESULT cache of the transformed bitmap.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new Transformation[]{new RoundedTransformation(context)})
                .into(new SimpleTarget<Bitmap>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @SuppressLint("NewApi")
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 2647,
                                new Class[]{Bitmap.class, GlideAnimation.class}, void.class).isSupported) {
                            return;
                        }
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        layout.setBackground(drawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (PatchProxy.proxy(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, 2648,
                                new Class[]{Exception.class, Drawable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onLoadFailed(e, errorDrawable);
                        // With no error or placeholder configured, errorDrawable can be null here,
                        // and setting a null background drawable leaves the layout with no
                        // background.
                        layout.setBackgroundDrawable(errorDrawable);
                    }
                });
    }

    /**
     * Reports the pixel size of the image at url by decoding it fully to a Bitmap and passing its
     * width and height to callback.
     */
    public static void loadImageSize(Context context, String url, final SizeCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, url, callback}, null, changeQuickRedirect, true, 2636,
                new Class[]{Context.class, String.class, SizeCallback.class}, void.class).isSupported) {
            return;
        }
        // No diskCacheStrategy is set, so Glide's default applies; the whole image is decoded even
        // though only its dimensions are used.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    // Only onResourceReady is overridden, so when the load fails the callback is
                    // never called and the caller gets no signal at all.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 2649,
                                new Class[]{Bitmap.class, GlideAnimation.class}, void.class).isSupported) {
                            return;
                        }
                        // The no-argument SimpleTarget requests the original size, so a decoded
                        // 1080x720 bitmap produces onSizeReady(1080, 720).
                        callback.onSizeReady(resource.getWidth(), resource.getHeight());
                    }
                });
    }

    /**
     * Implemented by callers of loadImageSize; onSizeReady receives the decoded bitmap's width and
     * height in pixels, on the main thread.
     */
    public interface SizeCallback {
        void onSizeReady(int width, int height);
    }
}
