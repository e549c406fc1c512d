/*
 * Handles a screensaver ad being shown: it decides whether to show the ad's detail text, exposes
 * the ad and reports a page-show event. Whether an image has details is cached in the controller's
 * ad-state map, keyed by imageUrl. The ad module is asked only while no answer is cached, and in
 * that case the text is updated inside the callback.
 */
package app.core;

import com.duowan.AdxServer.Ad;
import com.dallevex.nftv.ad.AdHelper;
import com.dallevex.nftv.ad.api.IAdModule;
import com.dallevex.nftv.ad.view.AdScreensaverView;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class StandbyAdListener implements AdScreensaverView.IAdShowListener {
    public final ScreensaverAdController presenter;
    public StandbyAdListener(ScreensaverAdController controller){
        this.presenter = controller;
    }
    @Override
    public void onAdShown(Ad ad) {
        Boolean has = ScreensaverAdController.getAdStates(presenter).get(ad.imageUrl);
        // Null means not yet asked. A null answer from the callback is stored, so that image is
        // asked again next time and is shown as having no details now.
        if (has == null){
            ServiceCenter.getService(IAdModule.class).checkWhetherHasDetail(ad, results ->{
                ScreensaverAdController.getAdStates(presenter).put(ad.imageUrl, results);
                ScreensaverAdController.getScreensaverView(presenter).showDetailText(ad, results != null && results);
            });
        }else {
            ScreensaverAdController.getScreensaverView(presenter).showDetailText(ad, has);
        }
        // Exposure and the event report run on every showing, after the lookup is started and
        // regardless of its answer.
        AdHelper.exposeAd(ad,(ScreensaverAdController.getScreensaverView(presenter)));
        ReportUtil2.reportEventWithProperty("sys/pageshow/standby-ads", "content", ad.title);
    }

    @Override
    public void onAdHidden() {

    }
}
