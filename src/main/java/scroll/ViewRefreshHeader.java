/*
 * Wraps any view as a SmartRefreshLayout header that takes no part in pull animations. Its spinner
 * style is worked out from the view's layout params on first request and then cached, and
 * onInitialized passes any background color from those params to the kernel. Every pull, release
 * and state callback is empty, and the remaining queries return fixed values.
 */
package scroll;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ViewRefreshHeader implements RefreshHeader {

    public View view;
    /**
     * The cached spinner style; once it is set, later changes to the layout params are not seen.
     */
    public SpinnerStyle spinnerStyle;

    public ViewRefreshHeader(View header) {
        this.view = header;
    }

    @Override
    @NonNull
    public View getView() {
        return view;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        if (spinnerStyle != null) {
            return spinnerStyle;
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // An explicit style in SmartRefreshLayout params wins; a null one falls through to the
        // height rule.
        if (lp instanceof SmartRefreshLayout.LayoutParams) {
            SmartRefreshLayout.LayoutParams smartLayout = (SmartRefreshLayout.LayoutParams) lp;
            spinnerStyle = smartLayout.spinnerStyle;
            if (spinnerStyle != null) {
                return spinnerStyle;
            }
        }

        // A zero layout height selects Scale and any other height selects Translate; for example,
        // height 0 gives Scale and wrap-content gives Translate.
        if (lp != null && lp.height == 0) {
            return spinnerStyle = SpinnerStyle.Scale;
        }
        return spinnerStyle = SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only SmartRefreshLayout params carry a background color, and other params leave the
        // kernel untouched.
        if (lp instanceof SmartRefreshLayout.LayoutParams) {
            SmartRefreshLayout.LayoutParams smartLayout = (SmartRefreshLayout.LayoutParams) lp;
            kernel.requestDrawBackgroundForHeader(smartLayout.backgroundColor);
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public boolean setNoMoreData(boolean success) {
        return false;
    }

    /**
     * Returns 0 as the finish animation time, so closing is not delayed for this header.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
