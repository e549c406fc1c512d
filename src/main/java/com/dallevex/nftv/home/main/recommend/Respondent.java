package com.dallevex.nftv.home.main.recommend;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注某个点击类的很能点击真正反应
 */
@Target({ElementType.LOCAL_VARIABLE, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface Respondent {

    /**
     * 是否为真正的反应点击事件
     */
    boolean realEntry = true;
}
