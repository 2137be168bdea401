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

final public class CircleDialogFragment extends BaseCircleFragment implements DialogInterface.OnShowListener {
    public static final String CIRCLE_PARAMS_KEY = "circle:params";

    /**
     * The params go both on the field, for the first creation, and into a Bundle under
     * CIRCLE_PARAMS_KEY.
     */
    public static CircleDialogFragment newInstance(CircleParams params) {
        CircleDialogFragment fragment = new CircleDialogFragment();
        fragment.circleParams = params;
        Bundle args = new Bundle();
        args.putParcelable(CIRCLE_PARAMS_KEY, params);
        fragment.m(args);
        return fragment;
    }


    public CircleViewHelper viewHelper;
    public CircleParams circleParams;

    /**
     * 回收视图
     */
    public void releaseView() {
        // Needs viewHelper, which onCreateView creates. Calling this earlier throws
        // NullPointerException.
        viewHelper.release();
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        Dialog dialog = z0();
        if (dialog != null) {
            // Registers this fragment so onShow can forward to the params' show listener.
            dialog.setOnShowListener(this);
        }
    }

    @Override
    public void c(@Nullable Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // After recreation the params come from the state saved in e(). Otherwise the field set in
        // newInstance is used. circleParams must be non-null here because it is read without a
        // check.
        if (savedInstanceState != null) {
            circleParams = savedInstanceState.getParcelable(CIRCLE_PARAMS_KEY);
        }
        DialogParams params = circleParams.j;
        setHeaderParams(params.a);
        setTitleParams(params.b);
        setMessageParams(params.c);
        setContentParams(params.e);
        setBottomParams(params.o);
        int[] margins = params.f;
        // When present, margins needs at least four entries, passed in index order.
        if (margins != null) {
            setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
        setDividerParams(params.g);
        setProgressParams(params.i);
        setTextParams(params.k);
        setBodyParams(params.d);
        setPositiveParams(params.l);
        setNegativeParams(params.m);
    }


    @Override
    public void e(Bundle outState) {
        super.e(outState);
        // Stores under the same key that c reads back.
        outState.putParcelable(CIRCLE_PARAMS_KEY, circleParams);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (circleParams != null) {
            if (circleParams.g != null) {
                circleParams.g.onDismiss(dialog);
            }
            if (circleParams.h != null) {
                circleParams.h.onCancel(dialog);
            }
        }
        // Cleared after the listeners run, so a later onShow forwards nothing.
        circleParams = null;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (circleParams != null && circleParams.i != null) {
            circleParams.i.onShow(dialog);
        }
    }

    @Override
    public void a(View view, @Nullable Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        if (circleParams != null) {
            InputParams inputParams = circleParams.s;
            if (inputParams != null) {
                // The soft input is requested only when the input flag is set and the view helper
                // exists.
                if (inputParams.u && viewHelper != null) {
                    showSoftInput();
                }
            }
        }
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup container) {
        viewHelper = new CircleViewHelper(i().getApplicationContext(), circleParams, this);
        viewHelper.initView();
        return viewHelper.getView();
    }
}
