/*
 * Static table pairing a model class and a holder class with the binding class that fills that
 * holder. Keys are strings built from the two classes' hash codes joined by a bar. The static
 * block fills the table once, and getBindingClass reads it by rebuilding the same string. Every
 * pair registered here uses NFTVListItem as its model, so other model classes get no binding. The
 * table stores classes only; NFTVDynamicBindingFactory creates and caches the instances.
 */
package com.dallevex.nftv.list;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.holder.IBindingDictionary;
import com.dallevex.nftv.ad.holder.AdRecommendLargeImageHolder;
import com.dallevex.nftv.ad.holder.AdRecommendLargeImageHolderBinding;
import com.dallevex.nftv.ad.holder.AdRecommendLargeVideoHolder;
import com.dallevex.nftv.ad.holder.AdRecommendLargeVideoHolderBinding;
import com.dallevex.nftv.ad.holder.AdRecommendSmallHolder;
import com.dallevex.nftv.ad.holder.AdRecommendSmallHolderBinding;
import com.dallevex.nftv.ad.holder.AdSingleLineHolder;
import com.dallevex.nftv.ad.holder.AdSingleLineHolderBinding;
import com.dallevex.nftv.list.binding.HeaderHintBinding;
import com.dallevex.nftv.list.binding.HomeCategoryBinding;
import com.dallevex.nftv.list.binding.HomeMatchRoundListBinding;
import com.dallevex.nftv.list.binding.ListItemPreviewLargeTwoBinding;
import com.dallevex.nftv.list.binding.ListItemRecordBinding;
import com.dallevex.nftv.list.binding.ListItemRecordHintBinding;
import com.dallevex.nftv.list.binding.ListRecommendTitleBinding;
import com.dallevex.nftv.list.binding.LiveCardBinding;
import com.dallevex.nftv.list.binding.LiveCardLargeNoPlayBinding;
import com.dallevex.nftv.list.binding.LiveItemMoreBinding;
import com.dallevex.nftv.list.binding.LivePicBinding;
import com.dallevex.nftv.list.binding.NoContentNoIconBinding;
import com.dallevex.nftv.list.binding.PresenterCardBinding;
import com.dallevex.nftv.list.binding.RecommendPlayBinding;
import com.dallevex.nftv.list.binding.ServiceOffLineBinding;
import com.dallevex.nftv.list.binding.TitleBinding;
import com.dallevex.nftv.list.binding.Video3ItemBinding;
import com.dallevex.nftv.list.binding.VideoButtonAllBinding;
import com.dallevex.nftv.list.binding.user.GuideAppDlnaBinding;
import com.dallevex.nftv.list.binding.user.UserHistoryCardBinding;
import com.dallevex.nftv.list.binding.user.UserHistoryTitleBinding;
import com.dallevex.nftv.list.binding.user.UserSubscribeCardBinding;
import com.dallevex.nftv.list.binding.user.UserSubscribeTitleBinding;
import com.dallevex.nftv.list.item.HeaderHintViewHolder;
import com.dallevex.nftv.list.item.HomeCategoryHolder;
import com.dallevex.nftv.list.item.HomeMatchRoundListHolder;
import com.dallevex.nftv.list.item.ListItemRecordHintHolder;
import com.dallevex.nftv.list.item.ListItemRecordHolder;
import com.dallevex.nftv.list.item.ListRecommendTitleHolder;
import com.dallevex.nftv.list.item.LiveCardDynamicItemHolder;
import com.dallevex.nftv.list.item.LiveItemMoreHolder;
import com.dallevex.nftv.list.item.LivePicItemHolder;
import com.dallevex.nftv.list.item.NoContentNoIconViewHolder;
import com.dallevex.nftv.list.item.PresenterCardViewHolder;
import com.dallevex.nftv.list.item.ServiceOffLineViewHolder;
import com.dallevex.nftv.list.item.TitleViewHolder;
import com.dallevex.nftv.list.item.VideoButtonAllHolder;
import com.dallevex.nftv.list.item.VideoRecommend3ItemHolder;
import com.dallevex.nftv.list.item.preview.ListItemPreviewLargeTwoHolder;
import com.dallevex.nftv.list.item.preview.LiveCardLargeNoPlayItemHolderNew;
import com.dallevex.nftv.list.item.preview.RecommendPlayerDynamicItemHolder;
import com.dallevex.nftv.list.item.user.GuideAppDlnaHolder;
import com.dallevex.nftv.list.item.user.UserHistoryItemHolder;
import com.dallevex.nftv.list.item.user.UserHistoryTitleViewHolder;
import com.dallevex.nftv.list.item.user.UserSubscribeItemHolder;
import com.dallevex.nftv.list.item.user.UserSubscribeTitleViewHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the binding dictionary contract with one shared static map, so all instances answer
 * alike.
 */
public final class NFTVDynamicBindingFactory_DictBindingInject implements IBindingDictionary<BaseRecyclerViewHolderBinding>{
  /**
   * The key is the model hash, a bar, then the holder hash; with hash codes 11 and 42 the key is
   * "11|42". Class does not override hashCode, so these are identity hashes that hold only for the
   * running process, and the table is rebuilt at each class load. Values are binding classes, not
   * instances.
   */
  public static final Map<String,Class<? extends BaseRecyclerViewHolderBinding>> mBindingClass = new HashMap<String,Class<? extends BaseRecyclerViewHolderBinding>>();

  static{
    // The map is cleared before the puts, so right after class initialization it holds exactly the
    // 27 pairs below.
    mBindingClass.clear();
    // Ad entries: each of the four ad holders gets its own binding, one per holder class.
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(AdSingleLineHolder.class.hashCode()).toString(),AdSingleLineHolderBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(AdRecommendLargeImageHolder.class.hashCode()).toString(),AdRecommendLargeImageHolderBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(AdRecommendLargeVideoHolder.class.hashCode()).toString(),AdRecommendLargeVideoHolderBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(AdRecommendSmallHolder.class.hashCode()).toString(),AdRecommendSmallHolderBinding.class);
    // Generic list entries. Each holder class appears once, so each key is unique; a repeated
    // holder would make HashMap.put replace the earlier binding without any error.
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(HeaderHintViewHolder.class.hashCode()).toString(),HeaderHintBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(HomeCategoryHolder.class.hashCode()).toString(),HomeCategoryBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(HomeMatchRoundListHolder.class.hashCode()).toString(),HomeMatchRoundListBinding.class);
    // Holders from the preview package are mixed into this run. Holders from different packages
    // share the one map because only the class hash goes into the key.
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(ListItemPreviewLargeTwoHolder.class.hashCode()).toString(),ListItemPreviewLargeTwoBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(ListItemRecordHolder.class.hashCode()).toString(),ListItemRecordBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(ListItemRecordHintHolder.class.hashCode()).toString(),ListItemRecordHintBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(ListRecommendTitleHolder.class.hashCode()).toString(),ListRecommendTitleBinding.class);
    // Binding names do not always mirror holder names. LiveCardDynamicItemHolder uses
    // LiveCardBinding, RecommendPlayerDynamicItemHolder uses RecommendPlayBinding and
    // VideoRecommend3ItemHolder uses Video3ItemBinding, so look up a pairing here rather than
    // guessing it from the name.
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(LiveCardDynamicItemHolder.class.hashCode()).toString(),LiveCardBinding.class);
    // The holder registered here is LiveCardLargeNoPlayItemHolderNew. Any other holder class with
    // a similar name would produce a different key and find nothing.
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(LiveCardLargeNoPlayItemHolderNew.class.hashCode()).toString(),LiveCardLargeNoPlayBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(LiveItemMoreHolder.class.hashCode()).toString(),LiveItemMoreBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(LivePicItemHolder.class.hashCode()).toString(),LivePicBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(NoContentNoIconViewHolder.class.hashCode()).toString(),NoContentNoIconBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(PresenterCardViewHolder.class.hashCode()).toString(),PresenterCardBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(RecommendPlayerDynamicItemHolder.class.hashCode()).toString(),RecommendPlayBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(ServiceOffLineViewHolder.class.hashCode()).toString(),ServiceOffLineBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(TitleViewHolder.class.hashCode()).toString(),TitleBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(VideoRecommend3ItemHolder.class.hashCode()).toString(),Video3ItemBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(VideoButtonAllHolder.class.hashCode()).toString(),VideoButtonAllBinding.class);
    // User-page entries for the holders in the user package: guide, history and subscribe cards
    // and titles.
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(GuideAppDlnaHolder.class.hashCode()).toString(),GuideAppDlnaBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(UserHistoryItemHolder.class.hashCode()).toString(),UserHistoryCardBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(UserHistoryTitleViewHolder.class.hashCode()).toString(),UserHistoryTitleBinding.class);
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(UserSubscribeItemHolder.class.hashCode()).toString(),UserSubscribeCardBinding.class);
    // Last registration. A new pairing is added as one more put in this block, with the same key
    // shape.
    mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append("|").append(UserSubscribeTitleViewHolder.class.hashCode()).toString(),UserSubscribeTitleBinding.class);
  }

  /**
   * Looks up by exact classes. A holder subclass or a swapped argument order builds a different
   * string, such as "42|11" instead of "11|42", and yields null.
   */
  @Override
  public  Class<? extends BaseRecyclerViewHolderBinding> getBindingClass(Class model,Class holder){
    // A missing pair returns null from HashMap.get. The key string is rebuilt on every call, and a
    // null class throws at hashCode.
    return mBindingClass.get(new StringBuffer().append(model.hashCode()).append("|").append(holder.hashCode()).toString());
  }
}
