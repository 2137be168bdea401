/*
 * Shows a popup with a three-column grid of sub-entries and two toggle labels. Tapping a grid item
 * posts a PopPublishEvent with that entry's URL on the default EventBus, then closes the popup.
 * Tapping either label switches which one is drawn highlighted (white on red), then closes the
 * popup. The constructor stores the list before it builds the views, because initView hands that
 * same list to the adapter.
 */
package com.m7788.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.m7788.adapter.PopPublishAdapter;
import com.m7788.entity.InitBean;
import com.m7788.entity.PopPublishEvent;
import com.m7788.wine.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import razerdp.basepopup.BasePopupWindow;

public class PopupPublish extends BasePopupWindow implements View.OnClickListener {
    public RecyclerView recyclerView;
    public TextView popNew;
    public TextView popOld;
    public List<InitBean.DataBean.BarBean.SubBean> data;
    public PopPublishAdapter adapter;
    public Context context;

    /**
     * data and context are assigned before initView, because the adapter is created from data
     * inside it.
     */
    public PopupPublish(Context context, List<InitBean.DataBean.BarBean.SubBean> data) {
        super(context);
        this.data = data;
        this.context = context;
        initView();
    }


    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.publish_recyclerview);
        popNew = (TextView) findViewById(R.id.pop_new);
        popOld = (TextView) findViewById(R.id.pop_old);
        adapter = new PopPublishAdapter(R.layout.item_pop_publish, data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from this popup's adapter field rather than the callback
                // parameter; only this one adapter has the listener, so both refer to it. Example:
                // tapping the fourth cell gives position 3, so the event carries the URL of the
                // fourth entry in data.
                InitBean.DataBean.BarBean.SubBean subBean = (InitBean.DataBean.BarBean.SubBean) PopupPublish.this.adapter.getData().get(position);
                // The event type is always 1 for grid picks, and the popup is dismissed only after
                // the event has been posted.
                EventBus.getDefault().post(new PopPublishEvent(1, subBean.getUrl()));
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        // The starting colours match the pop_new branch of onClick: pop_new is white on red and
        // pop_old is red on white.
        popNew.setTextColor(getContext().getResources().getColor(R.color.White));
        popNew.setBackgroundColor(getContext().getResources().getColor(R.color.Red));
        popOld.setTextColor(getContext().getResources().getColor(R.color.Red));
        popOld.setBackgroundColor(getContext().getResources().getColor(R.color.White));
        popNew.setOnClickListener(this);
        popOld.setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_slide);
    }

    @Override
    public void onClick(View v) {
        // 切换新/旧两个选项的高亮颜色后关闭弹窗
        switch (v.getId()) {
            case R.id.pop_new:
                popNew.setBackgroundColor(getContext().getResources().getColor(R.color.Red));
                popNew.setTextColor(getContext().getResources().getColor(R.color.White));
                popOld.setTextColor(getContext().getResources().getColor(R.color.Red));
                popOld.setBackgroundColor(getContext().getResources().getColor(R.color.White));
                dismiss();
                break;
            // Mirrors the pop_new branch, so pop_old becomes white on red. The colours stay on
            // this instance and are what shows if it is displayed again.
            case R.id.pop_old:

                popNew.setTextColor(getContext().getResources().getColor(R.color.Red));
                popNew.setBackgroundColor(getContext().getResources().getColor(R.color.White));
                popOld.setBackgroundColor(getContext().getResources().getColor(R.color.Red));
                popOld.setTextColor(getContext().getResources().getColor(R.color.White));
                dismiss();
                break;
            // Any other clicked view only runs dismiss() and leaves the colours unchanged.
            default:
                dismiss();
                break;
        }
    }
}
