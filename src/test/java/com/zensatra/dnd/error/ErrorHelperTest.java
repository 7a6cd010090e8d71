/*
 * Runs a local HttpServer, points the helper's error collection at it, and calls
 * dnd.onNativeCrashed for a written crash log and for a missing file. The one request that arrives
 * is split into form fields, and the error field is undone the way CryptionUtil.encrypt64 builds
 * it: Base64 decode, then XOR with the repeated key.
 */
package com.zensatra.dnd.error;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Build;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.zensatra.dnd.AndroidHelper;
import com.zensatra.dnd.dnd;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorHelperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final List<String> received = new ArrayList<String>();
	private HttpServer receiver;

	@After
	public void stopReceiver() {
		receiver.stop(0);
	}

	private static Map<String, String> form(String body) throws Exception {
		Map<String, String> fields = new HashMap<String, String>();
		// split with limit 2 keeps any '=' inside a value, and each value is URL-decoded as UTF-8.
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			fields.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
		}
		return fields;
	}

	@Test
	public void crashLogIsPostedEncryptedWithTheSystemFields() throws Exception {
		// Port 0 lets the system pick a free port, read back below to build the collect URL.
		receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		receiver.createContext("/collect", exchange -> {
			received.add(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8));
			// -1 tells HttpServer the 200 answer has no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		receiver.start();
		Robolectric.buildActivity(dnd.class).setup();
		new AndroidHelper().callFun(AndroidHelper.SET_ERROR_COLLECT_API,
				"http://127.0.0.1:" + receiver.getAddress().getPort() + "/collect");

		File log = folder.newFile("crash.log");
		byte[] crash = "SIGSEGV in Lua_Battle::update\n#00 pc 0004f1a8".getBytes("UTF-8");
		Files.write(log.toPath(), crash);
		dnd.onNativeCrashed(log.getPath());
		// A missing file is expected to send no request, so exactly one body arrives, and it has
		// arrived by the time onNativeCrashed returns.
		dnd.onNativeCrashed(new File(folder.getRoot(), "none.log").getPath());

		assertEquals(1, received.size());
		Map<String, String> fields = form(received.get(0));
		byte[] sent = Base64.decode(fields.get("error"), Base64.NO_WRAP);
		byte[] key = "YOUR_ERROR_LOG_KEY".getBytes("UTF-8");
		for (int i = 0; i < sent.length; i++) {
			// The key is 18 bytes, so sent byte 18 uses key byte 0 again; XOR twice with the same
			// byte gives the original back.
			sent[i] ^= key[i % key.length];
		}
		assertArrayEquals(crash, sent);
		assertEquals("Android", fields.get("sys_name"));
		assertEquals(new String(dnd.getUUID()), fields.get("sys_uuid"));
		assertEquals(Build.VERSION.RELEASE, fields.get("sys_version"));
		assertEquals(Build.MODEL, fields.get("dev"));
	}
}
