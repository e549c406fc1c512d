/*
 * Process-wide observable values shared by the upgrade code: the accepted server response in
 * S_UPGRADE_INFO and the download phase in S_UPGRADE_STATUS, both starting null, plus a dialog
 * flag starting false.
 */
package com.duowan.biz.upgrade;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.ark.asignal.notify.PropertySet;
import com.duowan.ark.bind.DependencyProperty;

public class UpgradeProperties {
	public static final String MARK_UP_GRADE_CHECK = "upGradeCheck";
	public static final DependencyProperty<Boolean> SHOW_UPGRADE_DIALOG = new DependencyProperty<Boolean>(
			Boolean.FALSE);

	public static final DependencyProperty<UpgradeStatus> S_UPGRADE_STATUS = new DependencyProperty<UpgradeStatus>(
			null);

	public static final DependencyProperty<GetMobileUpdateInfoRsp> S_UPGRADE_INFO = new DependencyProperty<GetMobileUpdateInfoRsp>(
			null);

	public static class UpGradeCheckSet<T> extends PropertySet<T> {

		protected UpGradeCheckSet(T value, T secondValue) {
			super(value, secondValue);
		}
	}

}
