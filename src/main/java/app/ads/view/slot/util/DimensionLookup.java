/*
 * Converts one named resource to a pixel size through getDimensionPixelSize, which scales and
 * rounds the value for the current display density.
 */
package app.ads.view.slot.util;

import android.content.Context;

import app.view.view.slot.slot.StringDecoder;
import app.view.view.slot.slot.TextDecoder;

public class DimensionLookup {
    
	// Looks up a dimension resource by name; 0 when it does not exist.
	public static int dimensionFromResource(Context context) {
	   int dimension = 0;
	   int resourceId = context.getResources().getIdentifier(StringDecoder.mode(new byte[] {}, 245),
		       TextDecoder.mode(new byte[] {}, 42),
		       TextDecoder.mode(new byte[] {}, 236));
	    // getIdentifier returns 0 for an unknown name, so only a positive id is read.
	    if (resourceId > 0) {
	          dimension = context.getResources().getDimensionPixelSize(resourceId);
	    }
	    return dimension;
	}
    
}
