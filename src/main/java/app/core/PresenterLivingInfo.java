/*
 * Pairs a user profile with its begin-live notice as one mutable value passed around together.
 */
package app.core;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.UserProfile;

public class PresenterLivingInfo {

    public UserProfile profile;
    public BeginLiveNotice notice;

    public PresenterLivingInfo(UserProfile profile, BeginLiveNotice notice) {
        this.profile = profile;
        this.notice = notice;
    }
}
