/*
 * A WupProtocol subclass whose empty constructor adds no behaviour of its own.
 */
package app.core;

import com.dallevex.mtp.hyns.wup.WupProtocol;

public class NftvWupProtocol extends WupProtocol {

    public NftvWupProtocol() {

    }
}
