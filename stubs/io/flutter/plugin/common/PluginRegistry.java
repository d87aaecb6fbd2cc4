// Stand-in for Flutter's PluginRegistry (v1 embedding): hands each plugin its registrar.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();
    }
}
