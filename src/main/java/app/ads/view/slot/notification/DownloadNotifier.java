/*
 * Shows and updates download notifications, one per key string. showNotification turns the key
 * into a stable int id, records key to id in targetPath, builds a custom-layout builder for type 2
 * or a plain one otherwise, keeps it in getTemplateName and posts it; type 3 reposts the builder
 * from the previous call. updateProgress and onDownloadComplete edit that last builder and its
 * layout, then post it under the given key's id, and the finished file is remembered per key. One
 * instance is kept in a static field.
 */
package app.ads.view.slot.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.receiver.NotificationReceiver;
import com.jh.qqttl.mi.R;

import java.io.File;
import java.util.HashMap;

import app.common.util.strings.codec.StringDecoder;
import app.common.util.strings.codec.TextDecoder;

public class DownloadNotifier {
    /**
     * Shared instance made on the first getInstance call; the Context given then is the one kept,
     * and later arguments are ignored.
     */
    public static DownloadNotifier packageName;
    /**
     * Downloaded file per key, added by onDownloadComplete and removed by cancelNotification; read
     * through getCacheFile.
     */
    public HashMap<String, File> cacheFile;
    public Context lastSyncTime;
    //通知图标
    public int createViews = R.drawable.ojw;
    public NotificationManager mode;
    /**
     * Custom layout of the last type-2 notification; buildAlertNotification sets it to null, and
     * updateProgress and onDownloadComplete use that to choose between editing the layout and
     * editing the builder's text.
     */
    public RemoteViews patchUrl;
    public Notification signature;
    /**
     * Key to notification id, stored as decimal text and parsed back before each notify or cancel.
     */
    public HashMap<String, String> targetPath;
    /**
     * Builder from the last build; null until showNotification first runs with a type other than
     * 3.
     */
    public NotificationCompat.Builder getTemplateName;

    public DownloadNotifier(Context context) {
        this.mode = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 16));
        this.lastSyncTime = context;
        this.targetPath = new HashMap();
        this.cacheFile = new HashMap();
    }

    public static DownloadNotifier getInstance(Context context) {
        if (packageName == null) {
            packageName = new DownloadNotifier(context);
        }
        return packageName;
    }

    public void showNotification(String title, String templateName, String cacheFile, int getTemplateName, int type) {
        // 键为空 不展示通知
        if (TextUtils.isEmpty(cacheFile)) {
            return;
        }

        // The id depends only on the key, so showing the same key again replaces its notification
        // instead of adding another.
        int id = idOf(cacheFile);

        // 键关联通知ID展示通知
        String notifyId = String.valueOf(id);
        this.targetPath.put(cacheFile, notifyId);

        NotificationCompat.Builder builder;

        // Type 2 gets the custom layout, type 3 reuses the stored builder and so needs an earlier
        // call of another type, and every other type gets the plain layout.
        switch (type) {
            case 2:
                builder = buildActiveNotification(this.lastSyncTime, id, title, templateName, cacheFile, this.createViews, getTemplateName);
                this.getTemplateName = builder;
                break;
            case 3:
                // 沿用上一次的通知构建器
                break;
            default:
                builder = buildAlertNotification(this.lastSyncTime, id, title, templateName, cacheFile, this.createViews, getTemplateName);
                this.getTemplateName = builder;
                break;
        }

        this.signature = this.getTemplateName.build();
        this.mode.cancel(id);
        this.mode.notify(id, this.signature);
    }

    //手动取消通知
    public void cancelNotification(String url) {
        if (mode != null) {
            String idStr = targetPath.get(url);
            // An unknown key cancels nothing but still drops any cached file for it.
            if (!TextUtils.isEmpty(idStr)) {
                mode.cancel(Integer.parseInt(idStr));
                targetPath.remove(url);
            }

            //移除文件缓存
            cacheFile.remove(url);
        }

    }


    //更新下载通知的进度
    public void updateProgress(int progress, String cacheFile) {
        if (mode != null) {
            if (getTemplateName == null) {
                return;
            }

            if (patchUrl != null) {
                // Custom layout: show the bar, hide the text view, and set progress out of 100.
                patchUrl.setViewVisibility(R.id.rr2, View.VISIBLE);
                patchUrl.setViewVisibility(R.id.p_c, View.GONE);
                patchUrl.setProgressBar(R.id.rr2, 100, progress, false);
            } else {
                getTemplateName.setContentText(progress
                        + TextDecoder.decode(new byte[]{}, 188));
                getTemplateName.setProgress(100, progress, false);
                // At 100 or more a completion text replaces the percentage text set just above.
                if (progress >= 100) {
                    getTemplateName.setContentText(StringDecoder.decode(new byte[]{}, 114));
                }
            }

            String notifyId = targetPath.get(cacheFile);
            // Nothing is reposted for a key that was never shown; the shared builder is posted
            // under this key's id.
            if (!TextUtils.isEmpty(notifyId)) {
                this.mode.notify(Integer.parseInt(notifyId), this.getTemplateName.build());
            }
        }

    }

    public void onDownloadComplete(File file, String cacheFile) {
        if (mode != null) {
            if (getTemplateName == null) {
                return;
            }

            if (patchUrl != null) {
                patchUrl.setViewVisibility(R.id.rr2, View.GONE);
                patchUrl.setTextViewText(R.id.xv6, TextDecoder.decode(new byte[]{}, 234));
                patchUrl.setViewVisibility(R.id.p_c, View.VISIBLE);
                patchUrl.setProgressBar(R.id.rr2, 100, 100, false);
            } else {
                getTemplateName.setContentText(StringDecoder.decode(new byte[]{}, 71));
                getTemplateName.setProgress(100, 100, false);
            }

            // Fallback id text for a key that was never shown; if it is empty, nothing is posted.
            String notifyId = TextDecoder.decode(new byte[]{}, 177);
            if (targetPath != null && !TextUtils.isEmpty(cacheFile) && targetPath.containsKey(cacheFile)) {
                notifyId = targetPath.get(cacheFile);
            }

            if (!TextUtils.isEmpty(notifyId)) {
                mode.notify(Integer.parseInt(notifyId), getTemplateName.build());
            }

            //下载完成缓存
            this.cacheFile.put(cacheFile, file);
        }

    }

    public final NotificationCompat.Builder buildActiveNotification(Context context, int id, String title, String templateName, String cacheFile, int getTemplateName, int channel) {
        patchUrl = new RemoteViews(context.getPackageName(), R.layout.fnu);
        patchUrl.setImageViewResource(R.id.n9n, getTemplateName);
        patchUrl.setTextViewText(R.id.xv6, title); //标题
        patchUrl.setTextViewText(R.id.p_c, templateName); //文案

        Intent intent = new Intent(context, NotificationReceiver.class); //点击加入广播
        intent.setAction(TextDecoder.decode(new byte[]{}, 169));
        intent.putExtra(TextDecoder.decode(new byte[]{}, 19), channel);
        intent.putExtra(TextDecoder.decode(new byte[]{}, 2), id);
        intent.putExtra(TextDecoder.decode(new byte[]{}, 176), cacheFile);
        // Using the notification id as request code keeps one PendingIntent per notification, and
        // FLAG_UPDATE_CURRENT replaces the extras when the same id is built again.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each notification gets its own channel named after the title, with the id as channel
            // id, minimum importance, and no sound or vibration.
            NotificationChannel channel2 = new NotificationChannel(
                    String.valueOf(id),
                    title, //渠道名称
                    NotificationManager.IMPORTANCE_MIN);
            channel2.setDescription(templateName); //渠道描述
            channel2.enableVibration(false); //禁止震动
            channel2.setSound(null, null); //禁止提示音
            channel2.setVibrationPattern(null); //禁止震动
            this.mode.createNotificationChannel(channel2);
        }

        return new NotificationCompat.Builder(context, String.valueOf(id)) //创建通知栏
                .setContentTitle(title)
                .setContentText(templateName)
                .setSmallIcon(getTemplateName)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), getTemplateName))
                .setContentIntent(broadcast)
                .setPriority(Notification.PRIORITY_LOW)
                .setCustomContentView(patchUrl)
                .setContent(patchUrl)
                .setVisibility(Notification.VISIBILITY_PUBLIC) //锁屏可完全可见
                .setOngoing(true) //不允许滑动删除
                .setAutoCancel(true); //是否自动消失
    }

    /**
     * 字符串哈希值(long)转int类型, 作为与该字符串对应的稳定通知ID, 方便展示或取消通知
     */
    public final int idOf(String str) {
        // For the key ab (bytes 97 and 98) the hash is 97 * 16 + 98 = 1650, which is also the id.
        long key = hash(str.getBytes());
        int ret = (int) (key & 0xFFFFFFFF);
        return ret;
    }

    /**
     * Shifts in each byte four bits at a time; whenever bits 28 and up become set they are folded
     * back into lower bits and cleared, so the result always stays below 2^28 and ids are never
     * negative. Equal keys give equal ids, though different keys can collide.
     */
    public long hash(byte[] key) {
        long h = 0x00000000;
        for (int i = 0; i < key.length; i++) {
            h = (h << 4) + (key[i] & 0xFF);
            long g = h & ~0xFFFFFFFL;
            if (g == 0) {
                continue;
            }
            h ^= g >> 24;
            h ^= g;
        }
        return h;
    }

    public void cancel(int getTemplateName) {
        if (mode != null) {
            mode.cancel(getTemplateName);
            // Removes only the first map entry whose value is this id; the key's cached file is
            // kept.
            targetPath.values().remove(String.valueOf(getTemplateName));
        }
    }

    public File getCacheFile(String cacheFile) {
        return this.cacheFile.get(cacheFile);
    }

    public final NotificationCompat.Builder buildAlertNotification(Context context, int id, String title, String templateName, String cacheFile, int getTemplateName, int channel) {
        // A null layout marks this as a plain notification for later progress and completion
        // updates.
        patchUrl = null;
        Intent intent = new Intent(context, NotificationReceiver.class); //点击加入广播
        intent.setAction(StringDecoder.decode(new byte[]{}, 175));
        intent.putExtra(StringDecoder.decode(new byte[]{}, 191), channel);
        intent.putExtra(TextDecoder.decode(new byte[]{}, 195), id);
        intent.putExtra(TextDecoder.decode(new byte[]{}, 73), cacheFile);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel2 = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);

            channel2.setDescription(templateName); //渠道描述
            channel2.enableVibration(false); //禁止震动
            channel2.setSound(null, null); //禁止提示音
            channel2.setVibrationPattern(null); //禁止震动
            mode.createNotificationChannel(channel2);
        }

        // setOnlyAlertOnce in this chain means later notify calls with this builder, such as
        // progress updates, change the notification without alerting again.
        return new NotificationCompat.Builder(context, String.valueOf(id)) //创建通知栏
                .setContentTitle(title)
                .setContentText(templateName)
                .setSmallIcon(getTemplateName)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), getTemplateName))
                .setContentIntent(broadcast)
                .setPriority(Notification.PRIORITY_LOW)
                .setDefaults(8) // 通知提示方式
                .setVisibility(Notification.VISIBILITY_PUBLIC) //锁屏可完全可见
                .setOngoing(true) //不允许滑动删除
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }
}
