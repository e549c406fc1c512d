package com.sydarel.core;

/** Stand-in for the account SDK: results the SDK hands to the app after a sign-in step (sign-in service stand-in). */
public class AuthEvent {

    public static class AuthBaseEvent {
        /** 0 means success. */
        public int uiAction;
        public int errCode;
        public String description;
    }

    public static class ThirdPartyInfo {
        public String nickname;
        public String imageUrl;
        public String gender;
    }

    public static class LoginEvent extends AuthBaseEvent {
        public String uid;
        public String passport;
        public boolean isNewUser;
        public ThirdPartyInfo thirdPartyInfo;

        public String getUid() {
            return uid;
        }
    }

    public static class AnonymousEvent extends AuthBaseEvent {
        public String uid;

        public String getUid() {
            return uid;
        }
    }

    public static class SendSmsEvent extends AuthBaseEvent {
    }
}
