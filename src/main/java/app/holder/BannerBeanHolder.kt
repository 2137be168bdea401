/*
 * Fills a banner row in a RecyclerView from a BannerBean using the XBanner carousel, loads each
 * slide's image with Glide, and posts a BannerClickEvent with the tapped slide's url to the
 * default EventBus. bindData casts the bound object, sets autoplay and passes the banner list to
 * initBanner. initBanner attaches a BannerItemClickListener over that same list and the shared
 * BannerImageLoader, then sets the data. Each method first offers its arguments to PatchProxy with
 * its changeQuickRedirect, and returns early when the proxy reports the call as supported.
 */
package app.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.m7788.SysApplication
import com.m7788.activity.IndexScreenActivity
import com.m7788.entity.Banner
import com.m7788.entity.BannerBean
import com.m7788.entity.BannerClickEvent
import com.m7788.wine.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.stx.xhb.xbanner.XBanner
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.Glide
import java.util.ArrayList

class BannerBeanHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val xbanner: XBanner
    init {

        xbanner = itemView.findViewById<View>(R.id.xbanner) as XBanner

    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun bindData(any: Any, indexScreenActivity: IndexScreenActivity) {
        if (PatchProxy.proxy(arrayOf<Any?>(any, indexScreenActivity), this, changeQuickRedirect, false, 2031, arrayOf<Class<*>?>(Any::class.java, IndexScreenActivity::class.java), Void.TYPE).isSupported) {
            return
        }

        val bean: BannerBean? = any as? BannerBean
        // A null bean, or an object of another type, skips binding and leaves the banner as it
        // was.
        if (bean != null) {
            // Autoplay runs only with at least two slides; for example, one banner stays still and
            // three rotate.
            xbanner.setAutoPlayAble(bean.banners.size > 1)
            // The list is passed to setBannerData here and again at the end of initBanner, after
            // the listener and loader are in place.
            xbanner.setBannerData(bean.banners)
            initBanner(bean.banners)
        }

    }

    private fun initBanner(list: ArrayList<Banner.DataBean>) {
        if (PatchProxy.proxy(arrayOf<Any?>(list), this, changeQuickRedirect, false, 2032, arrayOf<Class<*>?>(ArrayList::class.java), Void.TYPE).isSupported) {
            return
        }

        // A new listener is made on each bind, so its list is the one handed to setBannerData just
        // after.
        xbanner.setOnItemClickListener(BannerBeanHolder.BannerItemClickListener(list))
        xbanner.loadImage(BannerBeanHolder.BannerImageLoader)
        xbanner.setBannerData(list)
    }

    class BannerItemClickListener(val list: ArrayList<Banner.DataBean>) : XBanner.OnItemClickListener {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onItemClick(banner: XBanner?, model: Any?, view: View?, position: Int) {
            val argumentTypes: Array<Class<*>?> = arrayOf<Class<*>?>(XBanner::class.java, Any::class.java, View::class.java, Int::class.javaPrimitiveType!!)
            if (PatchProxy.proxy(arrayOf<Any?>(banner, model, view, position), this, changeQuickRedirect, false, 2033, argumentTypes, Void.TYPE).isSupported) {
                return
            }

            // The url comes from the list captured at construction, indexed by position; model is
            // not read.
            EventBus.getDefault().post(BannerClickEvent(list[position].url))
          }

    }
    /**
     * One shared object serves every holder, since it keeps no state apart from its redirect
     * field.
     */
    object BannerImageLoader: XBanner.XBannerAdapter {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
            val argumentTypes: Array<Class<*>?> = arrayOf<Class<*>?>(XBanner::class.java, Any::class.java, View::class.java, Int::class.javaPrimitiveType!!)
            if (PatchProxy.proxy(arrayOf<Any?>(banner, model, view, position), this, changeQuickRedirect, false, 2034, argumentTypes, Void.TYPE).isSupported) {
                return
            }

            // model must be a Banner.DataBean and view an ImageView, or these casts throw
            // ClassCastException. Glide is given the application context, so the load is not tied
            // to an activity's lifecycle.
            val bean: Banner.DataBean = model as Banner.DataBean
            Glide.with(SysApplication.getContext()).load(bean.image).into(view as ImageView)
        }

    }
}
