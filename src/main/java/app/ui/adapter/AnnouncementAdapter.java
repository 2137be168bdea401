/*
 * Binds each announcement row's title and send time as text, and shows or hides its "new" marker.
 * The parent adapter calls convert once per visible row, with the row view holder built from
 * item_part_three_adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m7788.marqueeview.adapter.CommonAdapter;
import com.m7788.marqueeview.adapter.ViewHolder;

import com.m7788.entity.Announcement;
import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AnnouncementAdapter extends CommonAdapter<Announcement.DataBean> {
    public static ChangeQuickRedirect changeQuickRedirect;


    public AnnouncementAdapter(Context context, List<Announcement.DataBean> data) {
        super(context, R.layout.item_part_three_adapter, data);
    }


    @Override
    public void convert(ViewHolder holder, Announcement.DataBean item, int position) {
        // changeQuickRedirect is a Robust hot-fix hook. When a patch is installed for this method
        // and reports isSupported, the patch has done the binding and the code below is skipped.
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 406,
                new Class[]{ViewHolder.class, Announcement.DataBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((TextView) holder.getView(R.id.tv_title)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.tv_time)).setText(item.getSendTime());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_news);
        // Only an isNew of exactly 0 hides the marker; 1, 2 or any other value shows it. INVISIBLE
        // keeps the icon's space, so the title and time do not shift between rows.
        if (item.getIsNew()==0){
            imageView.setVisibility(View.INVISIBLE);
        }else {
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
