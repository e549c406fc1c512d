/*
 * Gives cast play screens a fixed creation order: initData runs before setView, so the view is
 * built after the intent is read. It reports the transport state to DlnaController in onCreate,
 * onResume and onDestroy. Two main-thread subscribers close the page when a FinishPlayPage or
 * PlayRequestEvent carries a tag other than this page's finish tag, so a request aimed at this
 * same page keeps it open.
 */
package com.dallevex.nftv.dlna;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dallevex.nftv.room.Event;
import com.dallevex.nftv.ui.app.BaseActivity;

import app.core.DlnaController;
import app.core.PlayRequestEvent;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Base of the cast play screens: reads its intent (initData), builds its view (setView), and closes
 * when another play page opens (a FinishPlayPage or PlayRequestEvent with another tag) or when the
 * phone stops the cast. The phone sees its transport state: transitioning once created, playing
 * while resumed, stopped once destroyed.
 */
public abstract class DLNAActivity extends BaseActivity implements IDLNAActivity {

    protected abstract void initData();

    protected abstract View setView();

    protected abstract String getFinishTag();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setView();
        // Reported only after the subclass has read its data and built its view.
        DlnaController.setTransitioning();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so coming back from another screen marks the cast as playing
        // again.
        DlnaController.setPlaying();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class destroy, so the stopped state is the last thing reported.
        DlnaController.setStopped();
    }

    @Override
    public void stopPlay() {
        // The stop goes through DlnaController rather than a direct finish().
        DlnaController.finishDlnaActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFinishPlayPage(Event.FinishPlayPage event) {
        // getFinishTag must not return null, or equals throws here. A null event tag differs from
        // any tag, so it closes the page.
        if (event != null && !getFinishTag().equals(event.tag)) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPlayRequest(PlayRequestEvent event) {
        if (event != null && !getFinishTag().equals(event.tag)) {
            finish();
        }
    }
}
