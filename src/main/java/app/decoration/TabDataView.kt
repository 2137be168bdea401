package app.decoration

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.lzy.okgo.callback.StringCallback
import org.greenrobot.eventbus.EventBus
import app.util2.ToastHelper
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import app.util.StringUtils
import com.google.gson.Gson
import com.lzy.okgo.cache.CacheMode
import com.m7788.adapter.HomeWineTabDataAdapter
import com.m7788.entity.InitBean
import com.m7788.entity.MoreClickEvent
import com.m7788.entity.ShopInfoDataBean
import com.m7788.entity.WaterFallBean
import com.m7788.widget.ChildRecyclerView
import com.m7788.wine.R

/**
 * A two-column staggered list that loads its items page by page from the waterfall bean's API URL.
 * The first successful load creates the adapter. After that, scrolling to the last item asks for
 * the next page. When a load-more page comes back empty, paging stops and the footer button is set
 * up to post a MoreClickEvent.
 */
class TabDataView
/**
 * mWaterfallBean supplies api_url and api_params, and loadData reads both again on every request.
 */
@JvmOverloads constructor(context: Context, private val mWaterfallBean: InitBean.DataBean.WaterfallBean) : ChildRecyclerView(context) {

    private var moreBean: WaterFallBean.DataBean.MoreBean? = null

    private var homeWineTabDataAdapter: HomeWineTabDataAdapter? = null
    private var datas: ArrayList<ShopInfoDataBean.DataBean.ListBean> = ArrayList()
    private val loadMoreSize = 10
    // The last page requested. It starts at 1, onLoadMore raises it before each request, and
    // onError lowers it again when a load-more request fails, so the same page is asked for on the
    // next trigger.
    private var pageNum = 1
    // loadData sets this and onFinish clears it. While it is true, onLoadMore ignores scroll
    // triggers, so scrolling never stacks requests.
    private var isLoading = false
    // This is cleared once a load-more page comes back empty and is never set again, which stops
    // all later paging for this view.
    private var hasMore = true
    // This column count is used by the layout manager and the decoration, but getLastVisibleItem
    // compares only the first two columns.
    val spanCount = 2
    // The footer row, inflated once from item_more. It is attached to the adapter on the first
    // successful load.
    private var view: View? = null
    private var buttonMore: Button? = null

    init {
        initRecyclerView()
        initLoadMore()
        // The view is inflated without a parent; addFooterView places it later.
        view = ViewGroup.inflate(context, R.layout.item_more, null)
        buttonMore = view?.findViewById<Button>(R.id.button_more)
        // The first load runs after the listeners are in place. Until it succeeds there is no
        // adapter, so getTotalItemCount returns -1 and the end-of-list test cannot match.
        loadData(pageNum, false)
    }

    private fun initLoadMore() {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val totalItemCount = getTotalItemCount(this@TabDataView)
                val lastVisiblePosition = getLastVisibleItem(this@TabDataView)
                // Request the next page once the last item has become visible
                if (lastVisiblePosition == totalItemCount - 1) {
                    // This runs on every scroll state change, not only when scrolling stops. The
                    // guards in onLoadMore keep repeated hits from starting extra requests.
                    onLoadMore()
                }
            }
        })
    }

    private fun initRecyclerView() {
        closeDefaultAnimator()
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        // With GAP_HANDLING_NONE the manager does not move items to fill gaps by itself. Instead,
        // SpanInvalidateListener resets span assignments on every scroll state change.
        staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        setLayoutManager(staggeredGridLayoutManager)
        layoutManager?.isItemPrefetchEnabled = true
        setHasFixedSize(true)
        setNestedScrollingEnabled(false)
        addItemDecoration(StaggeredSpacingDecoration(context,5f, spanCount))
        addOnScrollListener(SpanInvalidateListener(staggeredGridLayoutManager))

    }


    private fun onLoadMore() {
        if (isLoading || !hasMore) {
            return
        }
        // For example, after page 1 has loaded, reaching the end sets pageNum to 2 and loads it as
        // more. If that request fails, onError puts pageNum back to 1.
        pageNum = pageNum + 1
        loadData(pageNum, true)
    }

    fun closeDefaultAnimator() {
        // Zero durations make adds, changes, moves and removals instant. The cast below requires
        // the item animator to be a SimpleItemAnimator.
        itemAnimator?.addDuration = 0
        itemAnimator?.changeDuration = 0
        itemAnimator?.moveDuration = 0
        itemAnimator?.removeDuration = 0
        (getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
    }

    // This returns the larger of the two columns' last visible positions, or -1 if the layout
    // manager is not staggered. For example, columns ending at 17 and 18 give 18.
    fun getLastVisibleItem(childRecyclerView: RecyclerView): Int {
        val layoutManager = childRecyclerView.getLayoutManager()
        var maxSize = -1
        if (layoutManager != null && layoutManager is StaggeredGridLayoutManager) {
            val lastVisiblePositions = IntArray(spanCount)
            layoutManager.findLastVisibleItemPositions(lastVisiblePositions)
            if (lastVisiblePositions[0] > lastVisiblePositions[1]) {
                maxSize = lastVisiblePositions[0]
            } else {
                maxSize = lastVisiblePositions[1]
            }
        }
        return maxSize
    }

    // This returns the adapter's item count, or -1 while no adapter is set.
    fun getTotalItemCount(childRecyclerView: RecyclerView): Int {
        val adapter = childRecyclerView.getAdapter()
        var total = -1
        if (adapter != null) {
            total = adapter.getItemCount()
        }
        return total
    }

    companion object {

        /**
         * Calls invalidateSpanAssignments on every scroll state change so items are laid out into
         * columns again. It works together with GAP_HANDLING_NONE.
         */
        class SpanInvalidateListener(private val manager: StaggeredGridLayoutManager) : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                manager.invalidateSpanAssignments()
            }
        }
    }

    private fun loadData(page: Int, isMore: Boolean) {
        // The flag is set before the request is sent, so scroll triggers are dropped until
        // onFinish clears it.
        isLoading = true
        val api_params = mWaterfallBean.api_params
        val api_url = mWaterfallBean.api_url
        // api_params is a JSON string that is turned into a map of request parameters and sent
        // along with the page number. NO_CACHE makes every page come from the network.
        val paramsMap = StringUtils.jsonToMap(api_params)
        OkGo.post<String>(api_url).tag(this).params("page", page).params(paramsMap, false).cacheMode(CacheMode.NO_CACHE)
                .execute(object : StringCallback() {
                    override fun onError(response: Response<String>) {
                        super.onError(response)
                        // Only a load-more failure rolls back the page counter.
                        if (isMore) {
                            pageNum = pageNum - 1
                        }
                        // Shows the exception message, or an empty string if there is none.
                        ToastHelper.show(context, response.exception?.message ?: "")
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // onFinish runs after either onSuccess or onError, so the flag is cleared
                        // on both paths.
                        isLoading = false
                    }

                    override fun onSuccess(response: Response<String>) {
                        val json_str = response.body()
                        val gson = Gson()
                        val shopInfoDataBean = gson.fromJson(json_str, ShopInfoDataBean::class.java)
                        // Any code other than 0 only shows the server message and leaves the
                        // paging state unchanged.
                        if (shopInfoDataBean.getCode() == 0) {
                            if (isMore) {

                                val data = shopInfoDataBean.data
                                // An empty page ends paging. hasMore goes false, the button text
                                // becomes more.title, and a click on the footer button posts
                                // more.url on EventBus.
                                if (data.list.size == 0) {
                                    hasMore = false
                                    val more = shopInfoDataBean.data.more
                                    if (buttonMore != null) {
                                        buttonMore!!.text = more.title
                                    }
                                    if (homeWineTabDataAdapter != null && homeWineTabDataAdapter!!.footerLayout != null) {
                                        // The button is looked up again inside the adapter's
                                        // footer layout. This local variable shadows the field
                                        // with the same name.
                                        val buttonMore = homeWineTabDataAdapter!!.footerLayout.findViewById(R.id.button_more) as Button?
                                        if (buttonMore != null) {
                                            buttonMore.setOnClickListener(object : View.OnClickListener {
                                                override fun onClick(v: View) {
                                                    val moreClickEvent = MoreClickEvent(more.url)
                                                    EventBus.getDefault().post(moreClickEvent)
                                                }
                                            })
                                        }
                                    }
                                } else {
                                    // Here datas holds only this page's items. addData inserts
                                    // them at one less than the adapter's current item count.
                                    datas = data.list as ArrayList<ShopInfoDataBean.DataBean.ListBean>
                                    if (homeWineTabDataAdapter != null) {
                                        homeWineTabDataAdapter!!.addData(homeWineTabDataAdapter!!.itemCount - 1, datas)
                                    }
                                }
                            } else {
                                // Only the first page builds an adapter around this list, adds the
                                // inflated footer with index 0, and installs it with setAdapter.
                                datas = shopInfoDataBean.data.list as ArrayList<ShopInfoDataBean.DataBean.ListBean>
                                homeWineTabDataAdapter = HomeWineTabDataAdapter(context, datas)
                                if (homeWineTabDataAdapter != null) {
                                    homeWineTabDataAdapter!!.addFooterView(view, 0)
                                }
                                setAdapter(homeWineTabDataAdapter)
                            }
                        } else {
                            ToastHelper.show(context, shopInfoDataBean.message);
                        }
                    }
                })
    }
}
