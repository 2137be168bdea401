/*
 * Shows the most recent visited URLs from the local HistoryUrl table as a numbered list of up to
 * ten titles. Tapping an entry stores its URL in the device cache under "historyUrl" and closes
 * the screen; the back button just closes it. The screen registers itself with LogoutUtil and
 * reports page start and end to the analytics agent on resume and pause.
 */
package com.m7788.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.m7788.base.UmengBaseActivity;
import com.m7788.util.LogoutUtil;
import com.m7788.wine.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.localdb.HistoryUrl;
import app.localdb.HistoryUrlDao;

import app.util.DeviceInfo;

public class HistoryUrlScreenActivity extends UmengBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public Button backButton;

	public List<Map<String, Object>> historyItems = new ArrayList<Map<String, Object>>();
	public ListView listView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_history_url_screen);
		 // Registered so LogoutUtil can close this screen together with the other activities it
		 // tracks.
		 LogoutUtil.getInstance().addActivity(this);
		 initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    private void initView() {
    	backButton = (Button) findViewById(R.id.hus_btn_left);
    	backButton.setOnClickListener(this);

    	listView=(ListView) findViewById(R.id.hus_listview);
    	listView.setOnItemClickListener(this);
    	listView.setCacheColorHint( Color.TRANSPARENT );
    	listView.setDivider(getResources().getDrawable(R.drawable.listview_line));
    	loadHistoryUrls();
    }
private synchronized void loadHistoryUrls() { 
	HistoryUrlDao dao=new HistoryUrlDao(this);
	// Sorted by descending id, so the most recent entries come first.
	List<HistoryUrl> items=dao.query("select * from HistoryUrl order by id desc ", new String[0]);
	// Both branches build the same rows and together keep at most the first ten results; 25 stored
	// entries give ten rows and 4 give four.
	if(items.size()>10){
		for (int i = 0; i < 10; i++) {
			HistoryUrl category=items.get(i);
			Map<String, Object> item = new HashMap<String,Object>();
			item.put("url", category.getUrl());
			item.put("title", category.getTitle());
			// Row labels count from one, for example "1、" for the newest entry.
			item.put("po", (i+1)+"、");
			historyItems.add(item);
		}
	}else{
		for (int i = 0; i < items.size(); i++) {
			HistoryUrl category=items.get(i);
			Map<String, Object> item = new HashMap<String,Object>();
			item.put("url", category.getUrl());
			item.put("title", category.getTitle());
			item.put("po", (i+1)+"、");
			historyItems.add(item);
		}
	}
	
	// Each row shows "title" in alc_tv_attr1 and the number "po" in alc_tv_attr0; "url" stays in
	// the map for the tap handler.
	SimpleAdapter listViewAdapter = new SimpleAdapter(this, 
			historyItems, R.layout.adapter_listview_category,
			new String[]{"title", "po"},
			new int[] {R.id.alc_tv_attr1, R.id.alc_tv_attr0});
	listView.setAdapter(listViewAdapter);
}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hus_btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position indexes historyItems directly because the adapter is built from that
		// same list in the same order.
		DeviceInfo.saveCache(this, "historyUrl", 
				(historyItems.get(position).get("url")).toString());
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(HistoryUrlScreenActivity.class.getName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(HistoryUrlScreenActivity.class.getName());
		MobclickAgent.onResume(this);
	}
}
