/*
 * Acts as a hand-written enum of client terminal types. There are twelve int constants with values
 * 1 to 12. For each one there is an instance carrying that value and its name, and the instance
 * registers itself in a shared array at a fixed index from 0 to 11. The two convert methods search
 * that array linearly, by value or by name, and return null when nothing matches.
 */
package com.duowan.HUYA;

public final class ClientTermType {
	public final static int _ENUM_CLIENT_TERM_TYPE_PC = 1;
	
	public final static int _ENUM_CLIENT_TERM_TYPE_WEB = 2;
	
	public final static int _ENUM_CLIENT_TERM_TYPE_ANDROID = 3;
	
	public final static int _ENUM_CLIENT_TERM_TYPE_IPHONE = 4;
	
	public final static int _ENUM_CLIENT_TERM_TYPE_IPAD = 5;
	
	public final static int _ENUM_CLIENT_TERM_TYPE_ANDROID_PAD = 6;
	
	public final static int _ENUM_CLIENT_TERM_TYPE_LAUCH_PC = 7;
	
	public final static int _ENUM_CLIENT_TERM_TYPE_LAUCH_APP_ANDROID = 8;
	
	public final static int _ENUM_CLIENT_TERM_TYPE_LAUCH_APP_IOS = 9;
	
	public final static int _ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_ANDROID = 10;
	
	public final static int _ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_IOS = 11;
	
	public final static int _ENUM_CLIENT_TERM_TYPE_LAUCH_OBS = 12;
	
	// must exist before the instances below register themselves in it
	private static ClientTermType[]__values = new ClientTermType[12];
	
	public final static ClientTermType ENUM_CLIENT_TERM_TYPE_PC  = new ClientTermType(0,1,"ENUM_CLIENT_TERM_TYPE_PC");
	
	public final static ClientTermType ENUM_CLIENT_TERM_TYPE_WEB  = new ClientTermType(1,2,"ENUM_CLIENT_TERM_TYPE_WEB");
	
	public final static ClientTermType ENUM_CLIENT_TERM_TYPE_ANDROID  = new ClientTermType(2,3,"ENUM_CLIENT_TERM_TYPE_ANDROID");
	
	public final static ClientTermType ENUM_CLIENT_TERM_TYPE_IPHONE  = new ClientTermType(3,4,"ENUM_CLIENT_TERM_TYPE_IPHONE");
	
	public final static ClientTermType ENUM_CLIENT_TERM_TYPE_IPAD  = new ClientTermType(4,5,"ENUM_CLIENT_TERM_TYPE_IPAD");
	
	public final static ClientTermType ENUM_CLIENT_TERM_TYPE_ANDROID_PAD  = new ClientTermType(5,6,"ENUM_CLIENT_TERM_TYPE_ANDROID_PAD");
	
	public final static ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_PC  = new ClientTermType(6,7,"ENUM_CLIENT_TERM_TYPE_LAUCH_PC");
	
	public final static ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_APP_ANDROID  = new ClientTermType(7,8,"ENUM_CLIENT_TERM_TYPE_LAUCH_APP_ANDROID");
	
	public final static ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_APP_IOS  = new ClientTermType(8,9,"ENUM_CLIENT_TERM_TYPE_LAUCH_APP_IOS");
	
	public final static ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_ANDROID  = new ClientTermType(9,10,"ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_ANDROID");
	
	public final static ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_IOS  = new ClientTermType(10,11,"ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_IOS");
	
	public final static ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_OBS  = new ClientTermType(11,12,"ENUM_CLIENT_TERM_TYPE_LAUCH_OBS");
	
	/**
	 * This scans in index order. For example, convert(3) checks the instances at indices 0, 1 and
	 * 2 and returns ENUM_CLIENT_TERM_TYPE_ANDROID. A value outside 1 to 12, such as 0, returns
	 * null.
	 */
	public static ClientTermType convert(int value) {
		for(int i = 0;i<__values.length;i++){
			if(__values[i].value()==value){
				return __values[i];
			}
		}
		
		return null;
	}	
	
	/**
	 * This compares against toString, which returns the name passed to the constructor. So
	 * "ENUM_CLIENT_TERM_TYPE_WEB" matches, but the constant field name
	 * "_ENUM_CLIENT_TERM_TYPE_WEB" does not. The match is case-sensitive, and a null name returns
	 * null.
	 */
	public static ClientTermType convert(String name) { 
		for(int i = 0;i<__values.length;i++){
				if(__values[i].toString().equals(name)){
						return __values[i];
				}
		}	
		return null;
	}

	private ClientTermType(int index, int value, String name)
	{
		__T = name;
		__value = value;
		// The index is the array slot, and value is the separate wire number; here the value is
		// always index + 1.
		__values[index] = this;
	}
	
	public int value() { 
	return this.__value; 
	}

	public String   toString()	{ 
	return this.__T; 
	}	
	/**
	 * Instance field initializers run before the constructor body, so the constructor's
	 * assignments replace these defaults.
	 */
	private  String __T = new String();	
	private   int __value = 0;	
};
