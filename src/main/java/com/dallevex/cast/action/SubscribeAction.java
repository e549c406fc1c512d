/*
 * Defines a ConnectionManager-service action named SubscribeAction that carries a subscription id
 * and a callback URL as in-arguments. sid() and callbackUrl() read those back; the no-argument
 * form stores neither.
 */
package com.dallevex.cast.action;

public class SubscribeAction extends Action{
    public SubscribeAction() {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "SubscribeAction");
    }
    public SubscribeAction(String sid, String callbackURL){
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "SubscribeAction");
        addInArgument("sid", sid);
        addInArgument("callbackURL", callbackURL);
    }

    public String sid() {
        return getInArgument("sid");
    }

    public String callbackUrl() {
        return getInArgument("callbackURL");
    }
}
