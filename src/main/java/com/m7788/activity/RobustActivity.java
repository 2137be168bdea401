/*
 * Shows a Robust hot-patch demo screen. onCreate inflates the layout, sets the title to the text
 * from getBeforePatchText and registers the activity itself as the button's click listener.
 * getPatchSuccessText carries Robust's @Add annotation, which marks a method added by a patch, and
 * nothing in this class calls it.
 */
package com.m7788.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.m7788.base.UmengBaseActivity;
import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.patch.annotaion.Add;

public class RobustActivity extends UmengBaseActivity implements View.OnClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	public TextView titleView = null;
	public Button modifyButton = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 281, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
		    return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss);
		titleView = (TextView) findViewById(R.id.tvTitle);
		modifyButton = (Button) findViewById(R.id.btnModify);
		modifyButton.setOnClickListener(RobustActivity.this);
		titleView.setText(getBeforePatchText());
	}

	@Override
	public void onClick(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 282, new Class[]{View.class}, Void.TYPE).isSupported) {
		    return;
		}
		// Only clicks on btnModify show the long toast; other views passed here are ignored.
		if (view.getId() == R.id.btnModify) {
			Toast.makeText(this, "button on click", Toast.LENGTH_LONG).show();
		}
	}
	
	private String getBeforePatchText(){
        return "补丁之前!";
    }

    @Add
    private String getPatchSuccessText(){
        return "打补丁成功666";
    }
}
