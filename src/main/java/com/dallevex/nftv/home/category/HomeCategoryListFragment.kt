/*
 * Shows the home page's category tab as a vertical grid where each row is either an ad poster or
 * up to six category tiles. HomeCategoryListPresenter supplies the rows through refreshUI or
 * updateView, which hand them to the adapter built in setAdapter. Loading, error, refresh and key
 * handling are passed to a ListFragmentHandler wrapping the same grid. Focus reaching the grid's
 * left or right edge switches home tabs, and its focus-edge callback shows the header. Tile clicks
 * open CategoryLiveListActivity, while ListReportHelper and AdHelper report clicks, tile exposure
 * and ad exposure, the exposures only while the fragment is visible.
 */
package com.dallevex.nftv.home.category

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.annotation.UiThread
import android.support.v17.leanback.widget.BaseGridView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.core.ReportUtil2
import com.raldavex.collections.ArrayEx
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.dallevex.nftv.home.category.entity.HomeCategoryEntity
import com.duowan.HUYA.NFTVCategoryInfo
import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.ad.AdHelper
import com.dallevex.nftv.ad.api.IAdModule
import com.dallevex.nftv.base.LazyPresenterWrapperFragment
import com.dallevex.nftv.home.main.HomePage
import com.dallevex.nftv.home.main.IRefreshAble
import com.dallevex.nftv.home.main.list.ListFragmentHandler
import com.dallevex.nftv.report.ListReportHelper
import com.dallevex.nftv.server.ServerLimitHelper
import com.dallevex.nftv.tab.ITabModule
import com.dallevex.nftv.ui.list.DynamicListGridView
import com.dallevex.nftv.ui.list.SingleListDataController
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter
import com.dallevex.nftv.ui.tv.focus.direction.IFocusDirectionEdgeDetectListener
import com.dallevex.nftv.ui.tv.focus.direction.IOnFocusEdgeListener
import com.dallevex.nftv.ui.widget.ITvImageView
import com.dallevex.nftv.ui.widget.TvImageView
import com.dallevex.nftv.util.UniversalClickUtil

class HomeCategoryListFragment : LazyPresenterWrapperFragment<HomeCategoryListPresenter, List<HomeCategoryEntity>>(),
        HomePage.ContentViewHolder, IRefreshAble, ServerLimitHelper.ServerLimitAdapter {


    companion object {
        const val TAG = "HomeCategoryListFragment"

        /**
         * View ids of the six tile slots in a category row; slot j of a row is filled from the
         * row's j-th category.
         */
        val ITEM_ID = intArrayOf(R.id.fl_category_item_1, R.id.fl_category_item_2, R.id.fl_category_item_3,
                R.id.fl_category_item_4, R.id.fl_category_item_5, R.id.fl_category_item_6)
    }

    /**
     * Both refresh paths pass this helper the same "fix-category" key together with this fragment
     * and the grid.
     */
    private val mServerLimitHelper = ServerLimitHelper()

    private val mListReportHelper = ListReportHelper()
    private var mListView: DynamicListGridView? = null

    private var mListFragmentHandler : ListFragmentHandler? = null
    override fun currentIndex(): Int {
        return mPresenter.getCurrentIndex()
    }

    override fun hideLoading() {
        mListFragmentHandler?.hideLoading()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        mListFragmentHandler?.detach()
    }

    override fun onInVisibleToUser() {
        super.onInVisibleToUser()
        mListReportHelper.onInvisibleToUser()
    }
    @SuppressLint("RestrictedApi")
    override fun onInitView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.xxx_fragment_custom_list, container, false)
        val listView = view.findViewById<DynamicListGridView>(R.id.base_list)!!
        listView.verticalSpacing = BaseApp.gContext.resources.getDimensionPixelOffset(R.dimen.y276)
        this.mListView = listView
        val focusDirectionHelper = listView.focusDirectionHelper
        focusDirectionHelper.setShakeLeft(true)
        focusDirectionHelper.setShakeRight(true)
        focusDirectionHelper.setDirectionLeft(true)
        focusDirectionHelper.setDirectionRight(true)
        // Left and right presses at the grid's edge move to the neighbouring home tab; the first
        // argument of selectNextTab is true only for a left press.
        focusDirectionHelper.setFocusDirectionEdgeDetectListener(object : IFocusDirectionEdgeDetectListener {
            override fun onEdgeDetected(focusView: View, direction: Int) {
                val activity = activity
                if (activity is HomePage) {
                    activity.selectNextTab(direction == View.FOCUS_LEFT, true)
                }
            }

        })
        listView.setOnFocusEdgeListener(object : IOnFocusEdgeListener{
            override fun onEdgeFocused() {
                val activity = activity
                if (activity is HomePage) {
                    activity.showHead()
                }
            }

        })
        // The presenter must also implement SingleListDataController, or this cast throws.
        mListFragmentHandler = ListFragmentHandler(this, mPresenter as SingleListDataController, listView)
        // When attach returns a view, it becomes the fragment's content and everything below,
        // including setAdapter, is skipped.
        val innerView = mListFragmentHandler?.attach(view as FrameLayout, container)
        if (innerView != null) {
            return innerView
        }
        setAdapter(listView)
        // The cast assumes the grid sits directly in a FrameLayout; the margins are changed on the
        // existing params object before the first layout.
        val layoutParams = listView.layoutParams as FrameLayout.LayoutParams
        listView.setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ALIGNED)
        layoutParams.bottomMargin = BaseApp.gContext.resources.getDimensionPixelOffset(R.dimen.y107)
        layoutParams.leftMargin = BaseApp.gContext.resources.getDimensionPixelOffset(R.dimen.x651)
        return view
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Inside run, onKeyDown resolves to the handler's method, so super only handles the key
        // when there is no handler.
        return mListFragmentHandler?.run {
            onKeyDown(keyCode, event)
        } ?: super.onKeyDown(keyCode, event)
    }

    @UiThread
    fun onLoadError(index: Int) {
        mListFragmentHandler?.onLoadError(index)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mListFragmentHandler?.onViewCreated()
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        mServerLimitHelper.onVisibleToUser("fix-category", this, this, mListView)
        // Every time the tab becomes visible, a navigation page-show event is reported with the
        // current tab's name.
        ReportUtil2.reportEventWithProperty("sys/pageshow/nav", "tab", ServiceCenter.getService(ITabModule::class.java).currentTabName())
    }

    override fun refresh() {
        KLog.h(TAG, "DynamicListFragment %s refresh ")
        mServerLimitHelper.refresh("fix-category", this, this, mListView)
    }


    fun refreshUI(list: List<HomeCategoryEntity>?, isReplaceAll: Boolean){
        // A null list on a full replace is treated as a failed first load and shows the error for
        // index 0; a null list when appending goes to updateView, which ignores it.
        if (list == null && isReplaceAll){
            mListFragmentHandler?.onLoadError(0)
        }else{
            updateView(list, isReplaceAll)
        }
    }

    override fun resetHeadState() {
        mListFragmentHandler?.resetHeadState(mPresenter.getCurrentIndex())
    }
    override fun showLoading() {
        mListFragmentHandler?.showLoading()
    }

    override fun createPresenter(): HomeCategoryListPresenter {
        return HomeCategoryListPresenter(this)
    }
    override fun updateView(list: List<HomeCategoryEntity>?, isReplaceAll: Boolean) {
        mListFragmentHandler?.hideLoading()
        if (list == null){
            return
        }
        val adapter = mListView?.adapter
        if (adapter is BaseRecyclerViewAdapter<*>) {
            // The list change is posted to run later on the UI thread through the grid's message
            // queue rather than immediately.
            mListView?.post{
                // Unchecked cast: the adapter is assumed to hold HomeCategoryEntity rows, as the
                // one built in setAdapter does.
                with(adapter as BaseRecyclerViewAdapter<HomeCategoryEntity>){
                    if (isReplaceAll) {
                        clearAndAddList(list)
                    } else {
                        addData2End(list)
                    }

                }

            }
        }
    }


    /**
     * Binds one tile slot: it is made visible again because a recycled row may have hidden it, and
     * position is the tile's 1-based number passed to the exposure report.
     */
    private fun fillItemView(itemView: View?, entity: NFTVCategoryInfo, position: Int){
        if (itemView == null){
            return
        }
        itemView.visibility = View.VISIBLE
        itemView.findViewById<TvImageView>(R.id.tiv_category_image)!!
                .display(this, entity.sLogoUrl)
        itemView.findViewById<TextView>(R.id.tv_title)!!
                .text = entity.sName
        UniversalClickUtil.setOnClickListener(itemView) { view ->
            val context = view.context
            CategoryLiveListActivity.start(context, entity, "分类")
            mListReportHelper.reportOnClick3(entity)
        }
        // Exposure binding only happens while the fragment is visible, so tiles bound in the
        // background are not reported here.
        if(isVisibleToUser()){
            mListReportHelper.bind(entity, position)
        }
    }

    override fun refresh(needRefresh: Boolean, source: String) {
        if (needRefresh) {
            mListFragmentHandler?.refresh(source)
        }
    }
    private fun setAdapter(listView: DynamicListGridView){
        // Without a host activity no adapter is attached.
        activity ?: return
        // The layouts are listed in the same order as the view types 0 and 1, so the ad layout
        // pairs with type 0 and the category layout with type 1.
        listView.adapter = object : BaseRecyclerViewAdapter<HomeCategoryEntity>(context,
                ArrayList(),
                intArrayOf(R.layout.xxx_item_ad,
                        R.layout.xxx_item_game_category),
                intArrayOf(0,
                        1)){
            // ad rows use view type 0, category rows view type 1
            override fun getItemViewType(position: Int): Int {
                val data = getDataObject(position)
                // For an ad row, true xor true is false and compareTo(false) gives 0; for a
                // category row, or a position with no data, false xor true is true and compareTo
                // gives 1.
                return (data != null && data.isAd()).xor(true).compareTo(false)
            }
            override fun convert(holder: RecyclerViewHolder?, entity: HomeCategoryEntity, i: Int) {

                if (holder?.itemView == null){
                    return
                }
                if (entity.isAd()){
                    val adView = holder.getView<TvImageView>(R.id.iv_ad_poster)
                    // The one-element array acts as a mutable flag the listeners can capture; it
                    // starts true and then follows the holder's attach state.
                    val visible = BooleanArray(1)
                    visible[0] = true
                    holder.setStateListener(object : RecyclerViewHolder.OnHolderStateChangedListener{
                        override fun onAttachedStateChanged(isVisibleToUser: Boolean) {
                            visible[0] = isVisibleToUser
                        }

                    })
                    // A new load listener is created on every bind and cached on the holder through
                    // tag2, so it always refers to the current entity's ad and visibility state.
                    val imageLoadResultListener =
                            run {
                                val listener =
                                        object : ITvImageView.ImageLoadResultListener {
                                            override fun onResult(drawable: Drawable?) {
                                                // Only a loaded image counts: exposure and page show
                                                // are reported when a drawable arrives while both
                                                // the fragment and this holder are visible.
                                                drawable ?: return
                                                if (isVisibleToUser() && visible[0]) {
                                                    AdHelper.exposeAd(entity.mAd, adView)
                                                    AdHelper.reportPageShow(entity.mAd, "分类")
                                                }
                                            }
                                        }
                                holder.setTag2(listener)
                                listener
                            }
                    adView.display(this@HomeCategoryListFragment, entity.mAd.imageUrl, listener = imageLoadResultListener)

                    AdHelper.setHolderClickListener(holder.itemView, entity.mAd)
                    // If the ad can take focus, the grid's focus edge is set to position 0, the ad
                    // row; otherwise, including a null result, it is set to 1.
                    AdHelper.checkCanFocus(holder.itemView, entity.mAd, object : IAdModule.IRequestResult<Boolean> {
                        override fun onResult(result: Boolean?) {
                            if (result != null && result) {
                                mListView?.setFocusEdgePosition(0)
                            } else {
                                mListView?.setFocusEdgePosition(1)
                            }
                        }

                    })
                } else {
                    // A row without categories is returned from as is, with no slot shown or
                    // hidden.
                    if (entity.mList == null || entity.mList.isEmpty()){
                        return
                    }
                    // each row holds up to six categories
                    val offset = i * 6
                    val entities = entity.mList
                    // The loop variable i shadows the adapter position; offset above still holds
                    // the row's i * 6, e.g. row 2, slot 3 gets report position 2 * 6 + 3 + 1 = 16.
                    for (i in entities.indices) {
                        val v = holder.getView<View>(ArrayEx.get(ITEM_ID, i, 0))
                        fillItemView(v, entities[i], i + offset + 1)
                    }
                    // Slots past the last category are hidden, e.g. four categories hide slots 4
                    // and 5.
                    if (entities.size < 6){
                        for (i in entities.size..5) {
                            val itemView = holder.getView<View>(ArrayEx.get(ITEM_ID, i, 0))
                            itemView?.visibility = View.GONE
                        }
                    }
                }
            }

        }
    }

}
