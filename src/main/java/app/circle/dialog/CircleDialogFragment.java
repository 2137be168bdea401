/*
 * Shows a dialog fragment whose look and callbacks all come from one CircleParams object.
 * newInstance stores the params in a field and in the argument bundle. onCreate takes them from
 * saved state after recreation and then passes values from dialogParams to the base fragment's
 * setters. onCreateView builds a CircleViewHelper that supplies the view, onActivityCreated hooks
 * up the show listener, and onShow and onDismiss forward events to the listeners held in the
 * params. Dismissal clears the params, so later callbacks on the same instance find null and do
 * nothing.
 */
package app.circle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mylhyl.circledialog.CircleParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.InputParams;

/**
 * Implements OnShowListener so the dialog can call onShow below once it is registered in
 * onActivityCreated.
 */
final public class CircleDialogFragment extends BaseCircleFragment implements DialogInterface.OnShowListener {
    public static final String CIRCLE_PARAMS_KEY = "circle:params";

    /**
     * Sets the field as well as the arguments, because on a first creation onCreate reads the
     * field and not the argument bundle.
     */
    public static CircleDialogFragment newInstance(CircleParams params) {
        CircleDialogFragment fragment = new CircleDialogFragment();
        fragment.circleParams = params;
        Bundle args = new Bundle();
        args.putParcelable(CIRCLE_PARAMS_KEY, params);
        fragment.setArguments(args);
        return fragment;
    }


    public CircleViewHelper viewHelper;
    public CircleParams circleParams;

    /**
     * 回收视图
     */
    public void releaseView() {
        // Needs onCreateView to have run first, since viewHelper is only assigned there.
        viewHelper.release();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Without this registration, onShow below would never be called.
            dialog.setOnShowListener(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the params come from the state saved in onSaveInstanceState. Otherwise the field set in
        // newInstance is used. circleParams must be non-null here because it is read without a
        // check.
        if (savedInstanceState != null) {
            circleParams = savedInstanceState.getParcelable(CIRCLE_PARAMS_KEY);
        }
        DialogParams params = circleParams.dialogParams;
        setHeaderParams(params.gravity);
        setTitleParams(params.canceledOnTouchOutside);
        setMessageParams(params.cancelable);
        setContentParams(params.width);
        setBottomParams(params.maxHeight);
        // When present, mPadding must hold at least four values, passed to setMargins in index
        // order 0 to 3.
        int[] margins = params.mPadding;
        if (margins != null) {
            setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
        setDividerParams(params.animStyle);
        setProgressParams(params.isDimEnabled);
        setTextParams(params.backgroundColor);
        setBodyParams(params.radius);
        setPositiveParams(params.alpha);
        setNegativeParams(params.xOff);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores under the same key that onCreate reads back.
        outState.putParcelable(CIRCLE_PARAMS_KEY, circleParams);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both listeners are called on every dismissal, the dismiss listener first and the cancel
        // listener second.
        if (circleParams != null) {
            if (circleParams.dismissListener != null) {
                circleParams.dismissListener.onDismiss(dialog);
            }
            if (circleParams.cancelListener != null) {
                circleParams.cancelListener.onCancel(dialog);
            }
        }
        // Cleared after the listeners run, so a later onShow or onViewCreated on this instance
        // finds null and skips its work.
        circleParams = null;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (circleParams != null && circleParams.showListener != null) {
            circleParams.showListener.onShow(dialog);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (circleParams != null) {
            InputParams inputParams = circleParams.inputParams;
            if (inputParams != null) {
                // The keyboard is requested only when the params ask for it and onCreateView has
                // already built viewHelper.
                if (inputParams.showSoftKeyboard && viewHelper != null) {
                    showSoftInput();
                }
            }
        }
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup container) {
        // A new helper is built on each view creation from the application context, the current
        // params and this fragment; initView must run before getView returns the root.
        viewHelper = new CircleViewHelper(getContext().getApplicationContext(), circleParams, this);
        viewHelper.initView();
        return viewHelper.getView();
    }
}
