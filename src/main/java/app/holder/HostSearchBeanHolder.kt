/*
 * Shows four hot-search buttons whose labels and click payloads come from the first four entries
 * of a HostSearchBean. The constructor registers the click listeners once, and they read the
 * hotKey fields only when tapped. A later bindData therefore changes what a click posts as a
 * SearchClickEvent on the default EventBus without registering the listeners again.
 */
package app.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.m7788.activity.IndexScreenActivity
import com.m7788.entity.HostSearchBean
import com.m7788.entity.SearchClickEvent
import com.m7788.wine.R
import org.greenrobot.eventbus.EventBus

/**
 * 搜索栏
 */
class HostSearchBeanHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
     val hot_01: Button = itemView.findViewById<View>(R.id.hot_01) as Button
     val hot_02: Button = itemView.findViewById<View>(R.id.hot_02) as Button
     val hot_03: Button = itemView.findViewById<View>(R.id.hot_03) as Button
     val hot_04: Button = itemView.findViewById<View>(R.id.hot_04) as Button

    /**
     * Keyword posted by hot_01; the next three fields pair with hot_02 to hot_04 in the same way.
     */
    var hotKey01: String = ""

    var hotKey02: String = ""

    var hotKey03: String = ""

    var hotKey04: String = ""

    init {
        initListener()
    }

    private fun initListener() {
        hot_01.setOnClickListener {
            EventBus.getDefault().post(SearchClickEvent(hotKey01))
        }
        hot_02.setOnClickListener {
            EventBus.getDefault().post(SearchClickEvent(hotKey02))
        }
        hot_03.setOnClickListener {
            EventBus.getDefault().post(SearchClickEvent(hotKey03))
        }
        hot_04.setOnClickListener {
            EventBus.getDefault().post(SearchClickEvent(hotKey04))
        }
    }

    /**
     * Objects of other types leave keys and labels unchanged.
     */
    fun bindData(any: Any, indexScreenActivity: IndexScreenActivity) {
        if (any is HostSearchBean) {
            // hostKey needs at least four entries, each a String, or the index or the cast throws.
            hotKey01 = any.hostKey[0] as String
            hotKey02 = any.hostKey[1] as String
            hotKey03 = any.hostKey[2] as String
            hotKey04 = any.hostKey[3] as String

            hot_01.text = hotKey01
            hot_02.text = hotKey02
            hot_03.text = hotKey03
            hot_04.text = hotKey04
        }
    }
}
