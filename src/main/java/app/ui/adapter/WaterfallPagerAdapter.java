package app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.m7788.entity.InitBean;
import com.m7788.widget.ChildRecyclerView;

import java.util.ArrayList;

/**
 * Pages the waterfall tab lists; each page is titled from its waterfall entry.
 */
public class WaterfallPagerAdapter extends PagerAdapter {
    private final ArrayList<ChildRecyclerView> views;
    private final ArrayList<InitBean.DataBean.WaterfallBean> beans;

    public WaterfallPagerAdapter(ArrayList<ChildRecyclerView> views, ArrayList<InitBean.DataBean.WaterfallBean> beans) {
        this.views = views;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return beans.get(position).getTitle();
    }
}
