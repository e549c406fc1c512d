/*
 * Its single StandInTls.trust call runs once per run, ahead of every test class, so later
 * StandInApp.serve calls find the authority the JVM already trusts.
 */
package com.dallevex.nftv;

import com.dallevex.standin.server.StandInTls;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Makes the stand-in server's certificate authority for the run and names it in the JVM's trust
 * store setting before any test runs (registered with surefire as a listener): TLS code keeps the
 * trust it found first, so that must already hold the authority.
 */
public class StandInTrust extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StandInTls.trust();
    }
}
