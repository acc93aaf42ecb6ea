/*
 * Starts a share of a local file. FileProvider turns the path into a content URI under the
 * authority made of the package name plus .fileprovider, read access is granted to the receiving
 * app, and a chooser titled with the app name is started.
 */
package com.mx.lanvebex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.mx.lanvebex.R;

import java.io.File;

public class FileUtil {

    /** Offers the audio file to other apps through the FileProvider, in a chooser. */
    public static void shareFile(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.app_name));
        // Starting an activity from a context that isn't an activity requires a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
