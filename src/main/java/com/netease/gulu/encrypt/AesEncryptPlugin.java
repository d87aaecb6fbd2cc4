/*
 * Exposes AES encryption to Flutter over the "encrypt" MethodChannel. register binds a new
 * handler, and onMethodCall answers "aesEncrypt" with a ciphertext string and any other method
 * with notImplemented.
 */
package com.netease.gulu.encrypt;

import android.text.TextUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.UnsupportedEncodingException;

public class AesEncryptPlugin implements MethodChannel.MethodCallHandler {

	public static void register(PluginRegistry.Registrar registrar) {
		new MethodChannel(registrar.messenger(), "encrypt").setMethodCallHandler(new AesEncryptPlugin());
	}

	@Override
	public void onMethodCall(MethodCall call, MethodChannel.Result result) {
		if (call.method.equals("aesEncrypt")) {
			String source = call.argument("source");
			String key = call.argument("key");
			// A missing or empty source or key is answered with "" instead of an error.
			if (TextUtils.isEmpty(source) || TextUtils.isEmpty(key)) {
				result.success("");
				return;
			}
			// This value is unboxed in the ternary below, so the caller must send needBase64.
			Boolean needBase64 = call.argument("needBase64");

			String encryptString = "";
			try {
				// The two paths differ in key handling as well as output. With needBase64, the
				// key's UTF-8 bytes are used and the result goes through Base64Utils. Otherwise,
				// the key string goes through AesUtils.decode and the result through
				// AesUtils.encode.
				encryptString = needBase64 ? Base64Utils.encode(AesUtils.encrypt(source.getBytes("UTF-8"), key.getBytes("UTF-8"))) :
						AesUtils.encode(AesUtils.encrypt(source.getBytes("UTF-8"), AesUtils.decode(key)));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// If encoding fails, the initial "" is what gets sent.
			result.success(encryptString);
		} else {
			result.notImplemented();
		}
	}
}
