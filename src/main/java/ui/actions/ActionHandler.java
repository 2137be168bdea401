/*
 * Declares two callbacks, one for a toast and one for an image, each taking a Context plus a
 * GlideBuilder or Glide argument.
 */
package ui.actions;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public interface ActionHandler {

    void showToast(Context context,GlideBuilder message);
    void showImage(Context context,
                   Glide action);
}
