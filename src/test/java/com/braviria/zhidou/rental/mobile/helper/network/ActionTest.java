/*
 * Checks how Action turns a reply envelope into listener calls. Each send() posts a form whose
 * data field holds a JSON envelope to a local com.sun HttpServer, whose handler URL-decodes that
 * field and returns it as the reply body, so each case chooses its own reply by what it sends. The
 * test class is the OnActionListener: each callback writes its kind, flag and content into result,
 * and send() polls that field while idling the main looper. The cases cover state 1, state as the
 * string "0", state -1, a login failure that carries data, and no active network.
 */
package com.braviria.zhidou.rental.mobile.helper.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.braviria.zhidou.rental.mobile.helper.config.Command;
import com.braviria.zhidou.rental.mobile.helper.network.model.RequestParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** The reply envelope rules of Action, against a local HTTP server that answers with the envelope it is sent. */
@RunWith(RobolectricTestRunner.class)
public class ActionTest implements AbsAction.OnActionListener {

    /**
     * A fresh server for each test, stopped in tearDown, so no handler or port carries over
     * between tests.
     */
    private HttpServer server;
    /**
     * Null until a listener callback fires, and send() resets it before each request.
     */
    private String result;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and send() reads the chosen port back from
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String form = new String(readAll(exchange.getRequestBody()), "UTF-8");
            // Takes the text after the first "data=" up to the next "&" and URL-decodes it, so a
            // form such as data=%7B%22state%22%3A1%7D produces the reply body {"state":1}.
            byte[] body = URLDecoder.decode(form.substring(form.indexOf("data=") + 5).split("&")[0], "UTF-8").getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            // The exact byte length is passed so the body is sent with a fixed length, and closing
            // the stream ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Copies the request body in 1 KB chunks until read stops returning bytes.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Sends one envelope through a new Action with this flag and returns the listener's string, or
     * null if nothing arrives within 500 rounds of 10 ms (about 5 s). Idling the main looper each
     * round lets callbacks posted there run.
     */
    private String send(int flag, String envelope) throws InterruptedException {
        // Cleared first so a result left by the previous send in the same test is not taken for
        // this one.
        result = null;
        Map<String, String> map = new HashMap<String, String>();
        map.put("data", envelope);
        Action action = new Action(RuntimeEnvironment.getApplication(), true, flag);
        action.setOnActionListener(this);
        // The handler is registered on "/", so it answers this path like any other.
        action.trade(new RequestParams("http://127.0.0.1:" + server.getAddress().getPort() + "/v2/app/service.json", map));
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void envelopeStatesReachTheListener() throws Exception {
        assertEquals("ok 40007 {\"list\":[]}", send(40007, "{\"state\":1,\"msg\":\"\",\"data\":{\"list\":[]}}"));
        // A state given as the string "0" and a state of -1 both reach onActionFailed, with msg as
        // the content.
        assertEquals("failed 50001 已被预约", send(50001, "{\"state\":\"0\",\"msg\":\"已被预约\",\"data\":\"\"}"));
        assertEquals("failed 50001 出错", send(50001, "{\"state\":-1,\"msg\":\"出错\",\"data\":\"\"}"));
        // For the login command a failure also carries its data object, appended to msg after "#".
        assertEquals("failed 10100 密码错误#{\"code\":\"2\"}",
                send(Command.LOGIN, "{\"state\":0,\"msg\":\"密码错误\",\"data\":{\"code\":\"2\"}}"));
    }

    @Test
    public void noNetworkCallsOnNetWorkFailed() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, Action reports onNetWorkFailed with the flag, and the
        // envelope's content never reaches the listener.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("no network 40007", send(40007, "{\"state\":1,\"msg\":\"\",\"data\":\"\"}"));
    }

    /**
     * Each callback overwrites result, and a non-null value ends the polling loop in send().
     */
    @Override
    public void onNetWorkFailed(int flag, Bundle bundle) {
        result = "no network " + flag;
    }

    @Override
    public void onActionSuccess(int flag, String content, Bundle bundle) {
        result = "ok " + flag + " " + content;
    }

    @Override
    public void onActionFailed(int flag, String errorContent, Bundle bundle) {
        result = "failed " + flag + " " + errorContent;
    }
}
