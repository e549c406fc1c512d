/*
 * Extends WupProtocol without adding or overriding any member.
 */
package com.dallevex.mtp.hyhotfix.basic;

import com.dallevex.mtp.hyns.wup.WupProtocol;

public class HotFixWupProtocol extends WupProtocol {

}
