package sdk.game.common.common.config;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.jh.qqttl.mi.R;
import com.selnobex.WebPageActivity;

import ad.sdk.common.app.display.ScreenConfig;
import app.core.core.text.text.StringDecoder;

/**
 * The consent screen's settings, read from the app's resources (values/p11.xml): the company,
 * the permission rows to show, the age badge and the pages that the links open.
 */
public final class SdkConfig {

    private static final SdkConfig INSTANCE = new SdkConfig();

    private Resources resources;

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        resources = context.getApplicationContext().getResources();
    }

    public String getCompanyName() {
        return resources == null ? "" : resources.getString(R.string.p11_company_name);
    }

    public String[] getPages() {
        return resources == null ? null : resources.getStringArray(R.array.p11_permission_pages);
    }

    /** The age badge: 1, 2 or 3, any other value shows none. */
    public int getFlag() {
        return resources == null ? 0 : resources.getInteger(R.integer.p11_age_flag);
    }

    public int getOrientation() {
        return ScreenConfig.getInstance().getOrientation();
    }

    /** The page of the age badge {@code flag}, empty when there is none. */
    public String getUrl(Context context, int flag) {
        String[] urls = context.getResources().getStringArray(R.array.p11_age_urls);
        return flag >= 1 && flag <= urls.length ? urls[flag - 1] : "";
    }

    /** Opens the page in the app's web page screen. */
    public void openUrl(Context context, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 166), url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
