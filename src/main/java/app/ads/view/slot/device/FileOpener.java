package app.ads.view.slot.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.common.codec.text.strings.CharDecoder;
import app.common.codec.text.strings.TextDecoder;

public class FileOpener {


    public static void openFile(Context context, File file) {
        if (file == null) return;
        Intent intent;
        Uri uri;
        String type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(TextDecoder.decode(new byte[]{},0x62));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + TextDecoder.decode(new byte[]{},0xbb), file);
            type = TextDecoder.decode(new byte[]{},0x3);
        } else {
            intent = new Intent(CharDecoder.decode(new byte[]{},0x6c));
            uri = Uri.fromFile(file);
            type = CharDecoder.decode(new byte[]{},0x6);
        }
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
