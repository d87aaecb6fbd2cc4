// Stand-in for the NOS upload SDK's uploader: instead of sending the file to the cloud, it copies it
// to <files dir>/nos/<bucket>/<object name> in the background and reports to the callback.
package com.netease.cloud.nos.android.b;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class h {

    /** Starts the upload of file; fileParam and uploadContext are not used by this stand-in. */
    public static void a(final Context context, final File file, Object fileParam, String uploadContext,
            final i param, final c callback) {
        new AsyncTask<Void, Long, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                if (TextUtils.isEmpty(param.token) || TextUtils.isEmpty(param.bucket)) {
                    return "empty token or bucket";
                }
                if (!file.isFile()) {
                    return "no file " + file;
                }
                File target = new File(context.getFilesDir(), "nos/" + param.bucket + "/" + param.objectName);
                target.getParentFile().mkdirs();
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[65536];
                    long sent = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        sent += n;
                        publishProgress(sent, file.length());
                    }
                } catch (IOException e) {
                    return e.toString();
                }
                Log.i("NOS", "stored " + target);
                return null;
            }

            @Override
            protected void onProgressUpdate(Long... values) {
                callback.a(values[0], values[1]);
            }

            @Override
            protected void onPostExecute(String error) {
                if (error == null) {
                    callback.b(param.objectName);
                } else {
                    callback.c(error);
                }
            }
        }.execute();
    }
}
