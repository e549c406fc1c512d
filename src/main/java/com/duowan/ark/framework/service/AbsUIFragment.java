package com.duowan.ark.framework.service;

import android.app.Fragment;

/**
 * 有fragment的UI，可以是viewGruop,或其他可以管理fragment的对象
 */
public interface AbsUIFragment extends AbsUI<Fragment> {
}
