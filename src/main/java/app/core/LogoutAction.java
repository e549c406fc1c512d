/*
 * Reports itself always valid and, when executed, calls loginOut on the object returned by
 * LoginProxy.getInstance().
 */
package app.core;

import com.dallevex.nftv.login.impl.action.IUdbAction;
import com.solletix.LoginProxy;

public class LogoutAction implements IUdbAction {

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void execute() {
        LoginProxy.getInstance().loginOut();
    }

}
