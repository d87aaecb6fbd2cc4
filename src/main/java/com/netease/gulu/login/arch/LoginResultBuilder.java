/*
 * Chainable key-value builder for login replies, serialized by toJson.
 */
package com.netease.gulu.login.arch;

public interface LoginResultBuilder {

    LoginResultBuilder add(String key, String value);

    String toJson();
}
