package com.duowan.kiwitv.main.list;

import com.duowan.kiwitv.base.BasePresenter;

/**
 * Pairs the base presenter lifecycle with the list data controller contract the fragment calls.
 */
public abstract class SingleListPresenter extends BasePresenter implements SingleListDataController {
}
