package app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.m7788.activity.IndexScreenActivity;
import com.m7788.entity.AnnouncementBean;
import com.m7788.entity.BannerBean;
import com.m7788.entity.HostSearchBean;
import com.m7788.entity.InitBean;
import com.m7788.entity.TabItemBean;
import com.m7788.widget.ChildRecyclerView;
import com.m7788.wine.R;

import java.util.List;

import app.holder.AnnouncementBeanHolder;
import app.holder.BannerBeanHolder;
import app.holder.GuideModuleHolder;
import app.holder.HomeWineTabHolder;
import app.holder.HostSearchBeanHolder;

/**
 * Adapter of the home feed's ParentRecyclerView: one block per item (hot-search keys, banner,
 * announcements, guide grid, waterfall tabs), each bound by its holder. The waterfall tabs' current
 * list is the child list the parent hands its scrolling on to.
 */
public class NestedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HOT_SEARCH = 0;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_ANNOUNCEMENT = 2;
    public static final int TYPE_GUIDE = 3;
    public static final int TYPE_TAB = 4;

    private final IndexScreenActivity activity;
    private final List<Object> data;
    private HomeWineTabHolder tabHolder;

    public NestedAdapter(IndexScreenActivity activity, List<Object> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = data.get(position);
        if (item instanceof HostSearchBean) {
            return TYPE_HOT_SEARCH;
        } else if (item instanceof BannerBean) {
            return TYPE_BANNER;
        } else if (item instanceof AnnouncementBean) {
            return TYPE_ANNOUNCEMENT;
        } else if (item instanceof InitBean.DataBean.GuideBean) {
            return TYPE_GUIDE;
        }
        return TYPE_TAB;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HOT_SEARCH:
                return new HostSearchBeanHolder(inflater.inflate(R.layout.item_home_hot_search, parent, false));
            case TYPE_BANNER:
                return new BannerBeanHolder(inflater.inflate(R.layout.item_home_banner, parent, false));
            case TYPE_ANNOUNCEMENT:
                return new AnnouncementBeanHolder(inflater.inflate(R.layout.item_home_announcement, parent, false));
            case TYPE_GUIDE:
                return new GuideModuleHolder(inflater.inflate(R.layout.item_home_guide, parent, false));
            default:
                View view = inflater.inflate(R.layout.item_home_tab, parent, false);
                tabHolder = new HomeWineTabHolder(view);
                return tabHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = data.get(position);
        if (holder instanceof HostSearchBeanHolder) {
            ((HostSearchBeanHolder) holder).bindData(item, activity);
        } else if (holder instanceof BannerBeanHolder) {
            ((BannerBeanHolder) holder).bindData(item, activity);
        } else if (holder instanceof AnnouncementBeanHolder) {
            ((AnnouncementBeanHolder) holder).bindData(item, activity);
        } else if (holder instanceof GuideModuleHolder) {
            ((GuideModuleHolder) holder).bindData(item, activity);
        } else if (holder instanceof HomeWineTabHolder) {
            ((HomeWineTabHolder) holder).bindData(item, activity);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public ChildRecyclerView getChildRecyclerView() {
        return tabHolder == null ? null : tabHolder.getCurrentChildRecyclerView();
    }
}
