/*
 * Shows an AnnouncementBean as a scrolling marquee row in a RecyclerView, and turns taps on its
 * entries into NewsClickEvent posts on the default EventBus. bindData checks the bound object and
 * then hands the announcement list to setAdapter. setAdapter builds an AnnouncementAdapter over
 * that list, attaches an AnnouncementClickListener that holds the same list, and starts the
 * marquee. Each method first passes its arguments to PatchProxy with changeQuickRedirect, and
 * returns early when the proxy reports the call as supported.
 */
package app.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import app.ui.adapter.AnnouncementAdapter
import com.m7788.activity.IndexScreenActivity
import com.m7788.entity.Announcement
import com.m7788.entity.AnnouncementBean
import com.m7788.entity.NewsClickEvent
import com.m7788.marqueeview.MarqueeView
import com.m7788.wine.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.greenrobot.eventbus.EventBus
import com.m7788.marqueeview.MarqueeAdapter
import java.util.ArrayList

class AnnouncementBeanHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Found once in init, so every later bind reuses this same MarqueeView.
     */
    val marqueeView: MarqueeView


    init {
        marqueeView = itemView.findViewById<View>(R.id.marqueeView) as MarqueeView
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private fun setAdapter(marqueeView: MarqueeView, datas: ArrayList<Announcement.DataBean>) {
        val argumentTypes: Array<Class<*>?> = arrayOf<Class<*>?>(MarqueeView::class.java, ArrayList::class.java)
        if (PatchProxy.proxy(arrayOf<Any?>(marqueeView, datas), this, changeQuickRedirect, false, 2028, argumentTypes, Void.TYPE).isSupported) {
            return
        }

        // The adapter and the click listener share one list object, so a tapped position indexes
        // the same entries the adapter shows.
        val adapter: AnnouncementAdapter = AnnouncementAdapter(itemView.context, datas)
        adapter.setOnItemClickListener(AnnouncementBeanHolder.AnnouncementClickListener(datas))
        marqueeView.setAdapter(adapter)
        // Each bind makes a new adapter and calls start again on the same view.
        marqueeView.start()
    }

    fun bindData(any: Any, indexScreenActivity: IndexScreenActivity) {
        if (PatchProxy.proxy(arrayOf<Any?>(any, indexScreenActivity), this, changeQuickRedirect, false, 2029, arrayOf<Class<*>?>(Any::class.java, IndexScreenActivity::class.java), Void.TYPE).isSupported) {
            return
        }

        // A safe cast: an object of another type, a null list or an empty list skips setAdapter,
        // and the marquee keeps whatever it last showed.
        val bean: AnnouncementBean? = any as? AnnouncementBean
        if (bean != null && bean.announcements != null && bean.announcements.size > 0) {
            setAdapter(marqueeView, bean.announcements)
        }
    }

    class AnnouncementClickListener(val list: ArrayList<Announcement.DataBean>) : MarqueeAdapter.OnItemClickListener {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
        /**
         * position is used directly as an index into list, so it must fall within the list the
         * adapter was built from.
         */
        override fun onItemClick(position: Int, view: View?) {
            val argumentTypes: Array<Class<*>?> = arrayOf<Class<*>?>(Int::class.javaPrimitiveType!!, View::class.java)
            if (PatchProxy.proxy(arrayOf<Any?>(position, view), this, changeQuickRedirect, false, 2030, argumentTypes, Void.TYPE).isSupported) {
                return
            }

            EventBus.getDefault().post(NewsClickEvent(list[position].url))
        }
    }

}
