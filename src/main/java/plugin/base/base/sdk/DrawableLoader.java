package plugin.base.base.sdk;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** The app's drawable of that name (nothing drawn when there is none). */
public class DrawableLoader extends DrawableWrapper {

    public DrawableLoader(Activity activity, String name) {
        super(load(activity, name));
    }

    private static Drawable load(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
        return id == 0 ? null : activity.getResources().getDrawable(id, activity.getTheme());
    }
}
