/*
 * Shows the guide module as a two-row grid that scrolls sideways, with an HIndicator linked to it.
 * The init block finds the views and works out column spacing from the screen width. It adds a
 * ColumnModuloDecoration, then installs a horizontal two-span GridLayoutManager in place of the
 * four-column one set earlier. bindData takes the GuideBean's list and reorders its first 16
 * entries into displayList so that each row reads in order. It then sets a new
 * HomeWineModuleAdapter and links the indicator; guideList and displayList are replaced or
 * refilled on every bind.
 */
package app.holder

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import com.m7788.activity.IndexScreenActivity
import com.m7788.adapter.HomeWineModuleAdapter
import com.m7788.entity.InitBean
import com.m7788.widget.HIndicator
import com.m7788.wine.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.decoration.ColumnModuloDecoration
import app.util.ScreenUtils
import app.util.Logger
import java.util.ArrayList

class GuideModuleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val recyclerView: RecyclerView
    var adapter: HomeWineModuleAdapter? = null
    val indicator: HIndicator

    /**
     * After a bind, guideList is the bean's own list object through a cast, not a copy;
     * displayList is one list that is cleared and refilled on each bind.
     */
    var guideList: ArrayList<InitBean.DataBean.GuideBean.ListBean> = ArrayList()
    var displayList: ArrayList<InitBean.DataBean.GuideBean.ListBean> = ArrayList()

    init {
        recyclerView = itemView.findViewById<View>(R.id.module_recyclerView) as RecyclerView
        indicator = itemView.findViewById<View>(R.id.indicator) as HIndicator

        // Lets the RecyclerView skip measuring itself again when only the adapter contents change.
        recyclerView.setHasFixedSize(true)
        val layoutManager = GridLayoutManager(itemView.context, 4)
        var screenWidth: Int = ScreenUtils.getScreenWidth(itemView.context)
        // 12dp is taken off the screen width before the spacing is worked out.
        screenWidth -= ScreenUtils.dp2px(itemView.context, 12f)

        val column: Int = 4
        val columnWidth = column * ScreenUtils.dp2px(itemView.context, 90f) // 所有列占用的总宽度

        recyclerView.layoutManager = layoutManager
        // Integer division spreads the width left over by four 90dp columns across twelve gaps.
        // For example, with a 1440px screen and dp2px giving 36px for 12dp and 270px for 90dp,
        // (1404 - 1080) / 12 = 27px.
        val spaceWidth = (screenWidth - columnWidth) / (column * 3)

        Logger.debug("GuideBean" + "spaceWidth${spaceWidth}")
        Logger.debug("GuideBean" + "column${column}")

        recyclerView.addItemDecoration(
            ColumnModuloDecoration(
                itemView.context,
                spaceWidth,
                column
            )
        )

        // A horizontal grid with two spans fills each column top then bottom, which is why
        // bindData interleaves displayList. The decoration added above stays attached with its
        // four-column setting.
        recyclerView.layoutManager = GridLayoutManager(itemView.context, 2, GridLayoutManager.HORIZONTAL, false)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    fun bindData(any: Any, indexScreenActivity: IndexScreenActivity) {
        if (PatchProxy.proxy(arrayOf<Any?>(any, indexScreenActivity), this, changeQuickRedirect, false, 2035, arrayOf<Class<*>?>(Any::class.java, IndexScreenActivity::class.java), Void.TYPE).isSupported) {
            return
        }


        // Any other type, or null, leaves the previous adapter and items in place.
        val bean: InitBean.DataBean.GuideBean? = any as? InitBean.DataBean.GuideBean

        if (bean != null) {
            // The bean list needs at least 16 entries, or the indexing below throws; entries after
            // the sixteenth are not shown. displayList is cleared first, so each bind holds only
            // these 16 entries.
            guideList = bean.list as ArrayList<InitBean.DataBean.GuideBean.ListBean>
            displayList.clear()

            // 两行横向排列：上一行取前 8 个，下一行取后 8 个，交错放入
            displayList.add(0, guideList!![0])
            // Positions 0 and 1 form the first column: guideList[0] on top and guideList[8]
            // beneath. Carried through position 15, the top row shows entries 0 to 7 and the
            // bottom row shows 8 to 15.
            displayList.add(1, guideList!![8])

            displayList.add(2, guideList!![1])
            displayList.add(3, guideList!![9])

            displayList.add(4, guideList!![2])
            displayList.add(5, guideList!![10])

            displayList.add(6, guideList!![3])
            displayList.add(7, guideList!![11])

            displayList.add(8, guideList!![4])
            displayList.add(9, guideList!![12])

            displayList.add(10, guideList!![5])
            displayList.add(11, guideList!![13])

            displayList.add(12, guideList!![6])
            displayList.add(13, guideList!![14])

            displayList.add(14, guideList!![7])
            displayList.add(15, guideList!![15])
            // A new adapter is built on every bind over the same displayList object.
            adapter = HomeWineModuleAdapter(displayList, indexScreenActivity)
            recyclerView.adapter = adapter
            // This runs after the adapter is assigned, so the indicator is linked to a
            // RecyclerView that already holds this bind's items.
            indicator.setRecyclerView(recyclerView)

        }
    }


}
