/*
 * Binds navigation sub-items to buttons. Each row shows the item's title, and the row titled 首页
 * gets the selected background and the wine text colour. Tapping a row posts a NavBean with that
 * item's title and URL to the default EventBus, so the adapter itself holds no selection state.
 */
package com.m7788.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.m7788.entity.InitBean;
import com.m7788.entity.NavBean;
import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NavAdapter extends BaseQuickAdapter<InitBean.DataBean.NavBean.SubBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to look up the drawable and colour for the highlighted row.
     */
    public Context context;

    public NavAdapter(Context context, int i, List<InitBean.DataBean.NavBean.SubBean> list) {
        super(i, list);
        this.mData = list;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final InitBean.DataBean.NavBean.SubBean subBean) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, subBean}, this, changeQuickRedirect, false, 444, new Class[]{BaseViewHolder.class, InitBean.DataBean.NavBean.SubBean.class}, Void.TYPE).isSupported) {
            return;
        }
        baseViewHolder.setText(R.id.tv_title, subBean.getTitle());
        // The constant comes first in equals, so a null title yields false instead of throwing.
        if ("首页".equals(subBean.getTitle())) {
            Button button = (Button) baseViewHolder.getView(R.id.tv_title);
            button.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.rectangle_nav_select));
            button.setTextColor(this.context.getResources().getColor(R.color.color_wine));
        }
        baseViewHolder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 445, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // subBean is final, so this listener keeps the item bound in this call rather than
                // whatever the recycled holder shows later.
                EventBus.getDefault().post(new NavBean(subBean.getTitle(), subBean.getUrl()));
            }
        });
    }
}
