/*
 * Shows a list dialog titled with fixed text, whose entries come from a cached JSON string stored
 * under the key itru. The constructor builds the view, sets the title, reads the cache and, when
 * it is not empty, parseMenu fills menuItems and binds them to the list through a SimpleAdapter.
 * Tapping an entry looks up the same index in menuItems, passes its menu text and url to the
 * listener and dismisses the dialog; the left button cancels it instead.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuDialog extends Dialog implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ListView menuList;
    public Context context;
    
    /**
     * Called on item clicks without a null check, so it has to be set whenever rows can be tapped.
     */
    public MenuSelectListener listener;
    
    public TextView titleView;
    
    /**
     * Row data in display order; list positions index straight into it, so its order has to match
     * the adapter.
     */
    public List<Map<String, Object>> menuItems = new ArrayList<Map<String, Object>>();
    public MenuDialog(Context context,MenuSelectListener listener){
        super(context, R.style.dialog2);
        this.context = context;
        this.listener = listener;
        // The content view is set first because every findViewById call below, including the title
        // lookup, searches it.
        setContentView(R.layout.dialog_upload_file);
        
        String menuJson = DeviceInfo.getCache(context, "itru");
        
        titleView = (TextView)findViewById(R.id.duf_tv_title);
        // The title is replaced with fixed text on every construction, whatever the layout itself
        // shows.
        titleView.setText("业务提示");
        
        menuList = (ListView)findViewById(R.id.duf_listview);
        menuList.setOnItemClickListener(this);
        
        menuList.setCacheColorHint(Color.TRANSPARENT);
        menuList.setDivider(context.getResources().getDrawable(R.drawable.listview_line));
        
        // An empty cache string skips parsing, leaving the list with no adapter and no rows.
        if(menuJson.length()>0){
            parseMenu(menuJson);
        }
        
        Button leftBtn = (Button)findViewById(R.id.duf_btn_left);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3028,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                MenuDialog.this.cancel();
            }
        });
    }
    
    private void parseMenu(String jsonstr){
        if (PatchProxy.proxy(new Object[]{jsonstr}, this, changeQuickRedirect, false, 3027, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonstr);
            String ret = json.getString("ret");
            
            json = new JSONObject(jsonstr);
            // arr is read before ret is checked, so a missing ret or arr throws JSONException,
            // which is caught below and leaves the list empty.
            JSONArray menus = json.getJSONArray("arr");

            // Only ret "1" builds rows; "0" and any other value leave the list empty.
            if(!"0".equals(ret)){
                if("1".equals(ret)){
                    for(int i=0;i<menus.length();i++){
                        json = (JSONObject)menus.get(i);
                        
                        String menu = json.getString("menu");
                        String url = json.getString("url");

                        Map<String, Object> menuItem = new HashMap<String, Object>();
                        menuItem.put("menu", menu);
                        menuItem.put("url", url);
                        
                        // po holds the 1-based row number with a 、 mark: index 0 gives "1、", index
                        // 4 gives "5、".
                        menuItem.put("po", (i+1)+"、");
                        
                        menuItems.add(menuItem);
                    }
                    
                    // menu goes to alc_tv_attr1 and po to alc_tv_attr0 in each row; url stays only
                    // in the map for click handling.
                    SimpleAdapter sa =new SimpleAdapter(context, menuItems,R.layout.adapter_listview_category,new String[]{"menu","po"},
                            new int[]{R.id.alc_tv_attr1,R.id.alc_tv_attr0});
                    menuList.setAdapter(sa);
                }
            }
         } catch (JSONException e) {
             e.printStackTrace();
         }
    }
    
    /**
     * Same as Dialog.cancel, which also notifies any cancel listener, unless PatchProxy reports
     * the call as handled.
     */
    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3025, new Class[0], void.class).isSupported) {
            return;
        }
        super.cancel();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id) {
        if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position), new Long(id)}, this,
                changeQuickRedirect, false, 3026,
                new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
            return;
        }
        // position indexes menuItems directly because the adapter was built from this same list.
        Map item = menuItems.get(position);
        
        String url =item.get("url").toString();
        String menu =item.get("menu").toString();
        
        // The listener runs before dismiss, so it sees the dialog still showing.
        listener.onSelect(menu, url);
        dismiss();
    }
    
    public interface MenuSelectListener{
        void onSelect(String menu, String url);
    }
}
