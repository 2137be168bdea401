package com.m7788.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.m7788.wine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The waterfall item's picture (item_home_recommend_adapterold): placeholder, then a rounded, stretched bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RectangleImageViewTest {
    @Test
    public void drawsThePlaceholderCenteredThenTheBitmapWithRoundedCorners() {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.AppTheme);
        View item = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_adapterold, null);
        RectangleImageView image = item.findViewById(R.id.iv_icon);
        image.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 200, 160);

        image.setDefaultImgShow(true);
        Bitmap shown = draw(image);
        assertEquals(255, Color.alpha(shown.getPixel(100, 80)));
        assertEquals(Color.red(shown.getPixel(100, 80)), Color.blue(shown.getPixel(100, 80)));
        assertEquals(Color.TRANSPARENT, shown.getPixel(2, 2));

        Bitmap picture = Bitmap.createBitmap(20, 16, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        image.setImageBitmap(picture);
        shown = draw(image);
        assertEquals(Color.RED, shown.getPixel(100, 80));
        assertEquals(Color.RED, shown.getPixel(100, 2));
        assertEquals(0, Color.alpha(shown.getPixel(2, 2)));
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
