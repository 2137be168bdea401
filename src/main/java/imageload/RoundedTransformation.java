package imageload;

import android.content.Context;

import app.util.ScreenUtils;

import com.m7788.widget.RoundCornersTransformation;

/**
 * Rounds all four corners of a loaded bitmap by 5dp.
 */
public class RoundedTransformation extends RoundCornersTransformation {
    public RoundedTransformation(Context context) {
        super(context, ScreenUtils.dp2px(context, 5f), CornerType.ALL);
    }
}
