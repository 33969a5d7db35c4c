/*
 * Host contract that gives an ad its activity and places its view at a named position.
 */
package ad.mediation.agent.base;

import android.app.Activity;
import android.view.View;

public interface AdViewHost {
    Activity getActivity();

    void attachView(View view, String position);
}
