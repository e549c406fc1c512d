/*
 * Base type joining BasePresenter with the SingleListDataController paging contract, adding no
 * members.
 */
package com.duowan.kiwitv.main.list;

import com.dallevex.nftv.base.BasePresenter;
import com.dallevex.nftv.ui.list.SingleListDataController;

public abstract class SingleListPresenter extends BasePresenter implements SingleListDataController {
}
