/*
 * Handles the Flutter "galaxy" MethodChannel, forwarding "track" events to i.a and answering any
 * other method with notImplemented.
 */
package com.netease.gulu.galaxy;

import com.netease.galaxy.i;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

public class GalaxyPlugin implements MethodChannel.MethodCallHandler {

	public static void register(PluginRegistry.Registrar registrar) {
		new MethodChannel(registrar.messenger(), "galaxy").setMethodCallHandler(new GalaxyPlugin());
	}

	@Override
	public void onMethodCall(MethodCall call, MethodChannel.Result result) {
		switch (call.method) {
			case "track":
				trackEvent(call.arguments);
				break;
			default:
				result.notImplemented();
		}
	}

	private void trackEvent(Object object){
		try {
			// Arguments that are not a Map are ignored.
			if (object instanceof Map) {
				Map<String, Object> event = (Map<String, Object>) object;
				// Expected keys are n for the event id, kv for a parameter map, and an optional du
				// as an int.
				String eventId = (String) event.get("n");
				Map<String, Object> param = (Map<String, Object>) event.get("kv");
				// When du is present, the five-argument form also gets "" and -1. For example, {n:
				// play, kv: {}, du: 30} calls i.a("play", {}, "", 30, -1).
				if (event.containsKey("du")) {
					int du = (int) event.get("du");
					i.a(eventId, param, "", du, -1);
				} else {
					i.a(eventId, param);
				}
			}
		} catch (Exception e) {
			// Cast failures, such as a du that is not an Integer, are caught and only printed, so
			// that event is dropped.
			e.printStackTrace();

		}
	}
}
