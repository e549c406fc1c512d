/*
 * Checks ServiceCenter's lookup with services registered at runtime. A registered interface yields
 * one started instance, and a service that looks itself up while starting gets that same instance.
 * An unregistered interface still gets an object whose int method answers 0. ServiceCenter is
 * initialised and the register filled once for the whole class, so all tests share its instances.
 */
package com.dallevex.oak.componentkit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.duowan.ark.ServiceCenterUtils;
import com.duowan.base.servicecenter.NftvServiceRegister;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceCenterTest {
    public interface IGreeter {
        int count();
    }

    public static class Greeter extends AbsXService implements IGreeter {
        @Override
        public int count() {
            // A non-zero answer, unlike the 0 the unregistered interface returns.
            return 7;
        }
    }

    public interface ISelf {
    }

    /** Asks for its own service while starting, as LiveInfoModule does through the login binding. */
    public static class Self extends AbsXService implements ISelf {
        /**
         * Static, so it counts constructions across all tests in the class; the one-instance test
         * relies on nothing else creating a Self.
         */
        static int made;
        ISelf seen;

        public Self() {
            made++;
        }

        @Override
        public void onStart() {
            super.onStart();
            // A re-entrant lookup while the service is still starting; the test expects the
            // instance being started, not a second one.
            seen = ServiceCenter.getService(ISelf.class);
        }
    }

    public interface IMissing {
        int count();
    }

    @BeforeClass
    public static void init() {
        ServiceCenter.instance().init(ServiceCenterUtils.getServiceCenterLogApiImpl(),
                ServiceCenterUtils.getServiceCenterIEnvImpl(),
                ServiceCenterUtils.getServiceCenterIAbsXServiceCallback());
        NftvServiceRegister register = new NftvServiceRegister();
        // Both keys and values are class names, mapping interface to implementation.
        register.getServicesMap().put(IGreeter.class.getName(), Greeter.class.getName());
        register.getServicesMap().put(ISelf.class.getName(), Self.class.getName());
        ServiceCenter.registerServices(register);
    }

    @Test
    public void lookupReturnsRegisteredImplementationOnce() {
        IGreeter greeter = ServiceCenter.getService(IGreeter.class);
        assertTrue(greeter instanceof Greeter);
        // getService returns the service already started.
        assertTrue(((Greeter) greeter).isStarted());
        assertSame(greeter, ServiceCenter.getService(IGreeter.class));
    }

    @Test
    public void serviceAskedForDuringItsOwnStartIsTheOneInstance() {
        ISelf self = ServiceCenter.getService(ISelf.class);
        assertSame(self, ((Self) self).seen);
        // A count of 2 would mean the lookup inside onStart built a second Self.
        assertEquals(1, Self.made);
    }

    @Test
    public void unregisteredInterfaceGetsDefaultProxy() {
        assertEquals(0, ServiceCenter.getService(IMissing.class).count());
    }
}
