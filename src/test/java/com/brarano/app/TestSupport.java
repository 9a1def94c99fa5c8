/*
 * Test helpers. server() starts StubServer and wraps its exceptions as unchecked; await() drives
 * Robolectric's main looper until a condition holds; Events collects EventBus events of one type
 * so a test can wait for a particular one. Events registers when constructed and must be stopped,
 * or it goes on receiving events in later tests.
 */
package com.brarano.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarano.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server and waits for the app's replies on the main looper. */
public class TestSupport {
    public static StubServer server() {
        try {
            return StubServer.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each pass, so a condition that is never met fails the
            // test after about ten seconds instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle() runs every task now due on the main looper, and the short sleep gives other
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Collects the events of one class posted on EventBus. */
    public static class Events<T> {
        public final List<T> list = new ArrayList<>();
        private final Class<T> type;

        public Events(Class<T> type) {
            this.type = type;
            EventBus.getDefault().register(this);
        }

        /**
         * Subscribing to Object receives every posted event, and the isInstance check keeps only
         * those of type.
         */
        @Subscribe
        public void on(Object event) {
            if (type.isInstance(event)) list.add(type.cast(event));
        }

        /** Waits for the first event that matches and returns it. */
        public T await(java.util.function.Predicate<T> match) {
            // A one-element array lets the lambda pass the match out, since a lambda can't assign
            // a local variable.
            T[] found = (T[]) new Object[1];
            TestSupport.await(() -> {
                for (T e : list) {
                    if (match.test(e)) {
                        found[0] = e;
                        return true;
                    }
                }
                return false;
            });
            return found[0];
        }

        public void stop() {
            EventBus.getDefault().unregister(this);
        }
    }
}
