/*
 * Shows a row of tabs over a ViewPager that has one ChildRecyclerView page per waterfall entry of
 * a TabItemBean. The constructor styles the tab strip and registers a page listener. That listener
 * tracks the visible page's list and stores its index in ApiUrls.selectedPosition. bindData
 * rebuilds the pages, the adapter and the tabs, then moves the pager to the stored index.
 */
package app.holder

import android.graphics.Typeface
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.adapter.WaterfallPagerAdapter
import app.config2.ApiUrls
import app.decoration.TabDataView
import com.m7788.activity.IndexScreenActivity
import com.m7788.entity.TabItemBean
import com.m7788.widget.ChildRecyclerView
import com.m7788.wine.R

/**
 * 主navbar滚动列表
 */
class HomeWineTabHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mActivity: IndexScreenActivity? = null
    /**
     * Child list of the visible page, which getCurrentChildRecyclerView returns; it stays null
     * until a bind with entries or a page selection sets it.
     */
    private var mCurrentRecyclerView: ChildRecyclerView? = null
    val mTabLayout: TabLayout = itemView.findViewById<View>(R.id.tabs) as TabLayout
    val mViewPager: ViewPager = itemView.findViewById<View>(R.id.viewPager) as ViewPager
    val linearLayout: LinearLayout = itemView.findViewById<View>(R.id.ll_tab) as LinearLayout
    /**
     * Pages in tab order, shared by the pager adapter and by onPageSelected for lookup by index.
     */
    val viewList: ArrayList<ChildRecyclerView> = ArrayList()
    var currentPosition = 0

    init {
        // A zero height hides the indicator line, so the tab listener marks the selected tab with
        // bold text instead.
        mTabLayout.setSelectedTabIndicatorHeight(0)
        // The first child of TabLayout is the strip holding the tab views, so these dividers fall
        // between tabs with 30 pixels of padding.
        val linearLayoutTab = mTabLayout.getChildAt(0) as LinearLayout
        linearLayoutTab.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        linearLayoutTab.dividerDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.divider_ver)
        linearLayoutTab.dividerPadding = 30
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (viewList.isNotEmpty()) {
                    mCurrentRecyclerView = viewList[position]
                    // remembered globally so a rebind restores the same page
                    ApiUrls.selectedPosition = position
                }
            }
        })
    }

    fun bindData(obj: Any, activity: IndexScreenActivity) {
        this.mActivity = activity
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // The custom text view is inflated on first use, and its layout must contain
                // android.R.id.text1 or the non-null assertion throws.
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                val txt = tab.customView!!.findViewById<TextView>(android.R.id.text1)!!
                txt.typeface = Typeface.DEFAULT
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                val txt = tab.customView!!.findViewById<TextView>(android.R.id.text1)!!
                // Applies the TabLayout's color list so the custom view keeps the default tabs'
                // colors.
                txt.setTextColor(mTabLayout.tabTextColors)
                txt.typeface = Typeface.DEFAULT_BOLD
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        if (obj is TabItemBean) {
            // Clearing before adding keeps one page per entry when the holder is bound again.
            viewList.clear()
            for (waterfallBean in obj.getWaterfallBeanArrayList()) {
                viewList.add(TabDataView(itemView.context, waterfallBean))
            }
            // Reads the pager's current index before the new adapter is set. It is null if the bean
            // has no waterfall entries or the old index is past the new list's end.
            mCurrentRecyclerView = viewList.getOrNull(mViewPager.currentItem)
            mViewPager.currentItem
            mViewPager.adapter = WaterfallPagerAdapter(viewList,obj.getWaterfallBeanArrayList())
            // Regenerates the tabs from the new adapter so their count follows viewList.
            mTabLayout.setupWithViewPager(mViewPager)
            // Restores the page last selected in any bind; for example, selectedPosition 2 with
            // three entries opens the third page.
            mViewPager.currentItem = ApiUrls.selectedPosition
        }
    }

    fun getCurrentChildRecyclerView(): ChildRecyclerView? {
        return mCurrentRecyclerView
    }
}
