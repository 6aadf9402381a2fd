/*
 * Sends BaseWebService calls to the StubServers, which are started before each test and stopped
 * after it. call builds an anonymous service for one method name with three parameters. run sends
 * it and idles the main looper until the callback records an outcome. The test checks four calls
 * in sequence.
 */
package com.gallenor.base.utils.webservice.base;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Task.asmx web service as the sales-event record (RecodePayImpl, method AddNew2) calls it:
 * a SOAP envelope posted to the configured service, the "<AddNew2Result>" part handed to the
 * callback; a SOAP fault ends as error 1003.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskWebServiceTest {

    /**
     * The callback in run fills this with "ok <result>" or "error <code>", and run takes one entry
     * per call, so calls must go one after another.
     */
    private final BlockingQueue<String> outcomes = new LinkedBlockingQueue<>();

    @Before
    public void startServers() throws Exception {
        StubServers.start();
    }

    @After
    public void stopServers() {
        StubServers.stop();
    }

    /**
     * Only getMethodName is overridden; the parameters go into getParams, with the same checkCode
     * for every call.
     */
    private static BaseWebService call(final String method, String taskId, String userId) {
        BaseWebService ws = new BaseWebService() {
            @Override
            public String getMethodName() {
                return method;
            }
        };
        ws.getParams().put("taskId", taskId);
        ws.getParams().put("QLWorldUserId", userId);
        ws.getParams().put("checkCode", "c0ffee");
        return ws;
    }

    private String run(BaseWebService ws) throws InterruptedException {
        ws.request(new RequestCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                outcomes.add("ok " + result);
            }

            @Override
            public void onError(int code, String failMessage) {
                outcomes.add("error " + code);
            }

            @Override
            public void onFinish() {
            }
        });
        // Retrofit answers on the main looper
        long end = System.currentTimeMillis() + 10_000;
        String outcome = null;
        // Each pass idles the main looper so posted callbacks run; the loop stops at the first
        // outcome or after ten seconds, and then the assertion below fails.
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            outcome = outcomes.poll();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the web service", outcome);
        // Only the first outcome is taken; any entry left in the queue would be read by the next
        // run instead.
        return outcome;
    }

    @Test
    public void recordsAreNumberedAndAFaultEndsAsError1003() throws Exception {
        // The record number rises from 1 to 2 across these calls, so it rests on state the server
        // keeps between calls, and their order matters.
        assertEquals("ok <AddNew2Result>1</AddNew2Result>", run(call("AddNew2", "2010-0002", "1001")));
        assertEquals("ok <AddNew2Result>2</AddNew2Result>", run(call("AddNew2", "2010-0004", "1001")));
        // without a user the service refuses the record
        assertEquals("ok <AddNew2Result>-1</AddNew2Result>", run(call("AddNew2", "2010-0004", "")));
        assertEquals("error 1003", run(call("NoSuchMethod", "1", "1001")));
    }
}
