/*
 * Static registry holding one DAO instance per DAO class, so code elsewhere can look up a shared
 * DAO by class once it has been added.
 */
package com.dallevex.nftv.util.lang.db;

import java.util.HashMap;
import java.util.Map;

public class DBManager {
	
	private static Map<Class<? extends AbstractDao<?>>, AbstractDao<?>> daoMap = new HashMap<Class<? extends AbstractDao<?>>, AbstractDao<?>>();
	
	public static void addDao(Class<? extends AbstractDao<?>> clazz, AbstractDao<?> dao) {
		try {
			daoMap.put(clazz, dao);
		} catch (Exception e) {

		}
	}
	
	public static void removeDao(Class<? extends AbstractDao<?>> clazz) {
		try {
			daoMap.remove(clazz);
		} catch (Exception e) {
			
		}
	}
	
	@SuppressWarnings("unchecked")
	public static <T extends AbstractDao<?>> T getDao(Class<T> clazz) {
		try {
			AbstractDao<?> dao = daoMap.get(clazz);
			return (T) dao;
		} catch (Exception e) {
			return null;
		}
	}

}
