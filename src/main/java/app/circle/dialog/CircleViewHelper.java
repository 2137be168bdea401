package app.circle.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mylhyl.circledialog.CircleParams;

/**
 * Builds CircleDialogFragment's content from its params: a vertical body that holds a text input
 * when the params ask for one.
 */
public class CircleViewHelper {
    private final Context context;
    private final CircleParams params;
    private final CircleDialogFragment fragment;
    private LinearLayout body;
    private EditText input;

    public CircleViewHelper(Context context, CircleParams params, CircleDialogFragment fragment) {
        this.context = context;
        this.params = params;
        this.fragment = fragment;
    }

    public void initView() {
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        body.setPadding(pad, pad, pad, pad);
        if (params != null && params.inputParams != null) {
            input = new EditText(context);
            body.addView(input, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            input.requestFocus();
        }
    }

    public View getView() {
        return body;
    }

    /** Drops the views so the dialog's content can be collected. */
    public void release() {
        if (body != null) {
            body.removeAllViews();
        }
        body = null;
        input = null;
    }
}
