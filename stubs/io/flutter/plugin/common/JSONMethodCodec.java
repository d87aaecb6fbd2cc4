// Stand-in for Flutter's JSONMethodCodec: call arguments arrive as org.json values.
package io.flutter.plugin.common;

import org.json.JSONObject;

public final class JSONMethodCodec implements MethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    @Override
    public Object decodeArguments(Object arguments) {
        return JSONObject.wrap(arguments);
    }
}
