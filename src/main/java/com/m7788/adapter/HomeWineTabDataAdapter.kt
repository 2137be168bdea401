/*
 * Binds product entries to card views: name, price with a ￥ prefix, type and quality text, a
 * type-dependent badge background, and a Glide-loaded picture. The first bitmap loaded for a
 * position sets the image view to half the screen width less 5 px, keeping the bitmap's aspect
 * ratio, and records that size in imageSize so later binds of the position apply it before
 * loading. Tapping a card posts the item's url on the default EventBus. changeData replaces the
 * contents via DiffUtil and empties the size cache.
 */
package com.m7788.adapter

import android.content.Context
import android.graphics.Bitmap
import android.support.design.card.MaterialCardView
import android.view.View
import android.widget.RelativeLayout
import app.util.ScreenUtils
import app.ui.adapter.DiffCallback
import app.util2.StringUtils2
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.m7788.entity.ImageSize
import com.m7788.entity.ShopInfoClickEvent
import com.m7788.entity.ShopInfoDataBean
import com.m7788.wine.R
import com.m7788.widget.RectangleImageView
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import android.support.v7.util.DiffUtil
import org.greenrobot.eventbus.EventBus

class HomeWineTabDataAdapter(private val context: Context?, private val datas: ArrayList<ShopInfoDataBean.DataBean.ListBean>) : BaseQuickAdapter<ShopInfoDataBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_home_recommend_adapterold, datas) {
    override fun convert(helper: BaseViewHolder, bean: ShopInfoDataBean.DataBean.ListBean?) {
        bean?.let {
            helper.setText(R.id.tv_name, it.p_name)
            helper.setText(R.id.tv_price, "￥" + it.p_price)
            helper.setText(R.id.tv_style, it.p_type_show)
            helper.setText(R.id.tv_level, it.quality)
            val rl_style = helper.getView<View>(R.id.rl_style) as RelativeLayout
            val iv_image = helper.getView<View>(R.id.iv_icon) as RectangleImageView
            iv_image.setDefaultImgShow(true)
            // Only the string forms "0" and "1" pick a background; any other p_type leaves
            // whatever background the reused view already has.
            if (it.p_type.toString() == "0") {
                rl_style.background = mContext.resources.getDrawable(R.drawable.rectangle_background_mode_01)
            }
            if (it.p_type.toString() == "1") {
                rl_style.background = mContext.resources.getDrawable(R.drawable.rectangle_background_mode_02)
            }
            helper.getView<MaterialCardView>(R.id.data_card).setOnClickListener(ShopClickListener(it))

            // Reuse the image size measured when this item's picture was first loaded
            val layoutParams = iv_image.layoutParams
            // The cached size is applied before the load starts, so a rebound cell has its final
            // height at once.
            if (imageSize.containsKey(helper.adapterPosition)) {
                layoutParams?.width = imageSize[helper.adapterPosition]!!.width
                layoutParams?.height = imageSize[helper.adapterPosition]!!.height
                iv_image.layoutParams = layoutParams
            }
            if (!StringUtils2.isEmpty(it.upload_image_path)) {
                Glide.with(context).load(it.upload_image_path).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).listener(object : RequestListener<String, Bitmap>{
                    override fun onResourceReady(bitmap: Bitmap?, s: String?, target: Target<Bitmap>, b: Boolean, b1: Boolean): Boolean {
                        val layoutParams = iv_image.layoutParams
                        // Fit the image to half the screen width, keeping the bitmap's aspect ratio
                        val width: Float = ((ScreenUtils.getScreenWidth(context) - 5).toFloat() / 2)
                        // This is a scale divisor: a 1080x1620 bitmap with width 540 gives 2.0, so
                        // the height becomes 1620 / 2.0 = 810.
                        val with = bitmap!!.width / width

                        // Only the first successful load for a position stores a size; later loads
                        // keep the cached one.
                        if (!imageSize.containsKey(helper.adapterPosition)) {
                            layoutParams.width = width.toInt()
                            layoutParams.height = (bitmap.height / with).toInt()
                            iv_image.layoutParams = layoutParams
                            imageSize.put(helper.adapterPosition,
                                    ImageSize(layoutParams.width, layoutParams.height))
                        }
                        // Returning false lets Glide go on to place the bitmap into iv_image.
                        return false
                    }

                    // On failure nothing is cached, so a later bind of this position measures
                    // again.
                    override fun onException(e: Exception?, s: String?, target: Target<Bitmap>, b: Boolean): Boolean {
                        return false
                    }
                }).into(iv_image)
            }
        }
    }
    class ShopClickListener(private val bean:ShopInfoDataBean.DataBean.ListBean) : View.OnClickListener {
        override fun onClick(view: View?) {
            EventBus.getDefault().post(ShopInfoClickEvent(bean.url))
        }

    }
    fun changeData(newList:ArrayList<ShopInfoDataBean.DataBean.ListBean>){
        // The diff must be computed before datas is mutated, because it compares old and new
        // contents; move detection is off.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(this.datas, newList),false)
        val items = ArrayList(newList)
        // datas is the list handed to BaseQuickAdapter, so it is refilled in place rather than
        // replaced.
        datas.clear()
        datas.addAll(items)
        // Positions may now hold different items, so the cached sizes no longer apply.
        imageSize.clear()
        diffResult.dispatchUpdatesTo(this)
    }
    /**
     * Maps an adapter position to the view size measured for its image.
     */
    var imageSize = hashMapOf<Int, ImageSize>()
}
