// Stand-in for the Wooboo ad SDK, which can't be had here: an empty view that shows no ad and
// takes no room.
package com.wooboo.adlib_android;

import android.content.Context;
import android.widget.LinearLayout;

public class WoobooAdView extends LinearLayout
{
	public WoobooAdView(Context context, int backgroundColor, int textColor, boolean testMode, int refreshSeconds, String keywords)
	{
		super(context);
	}
}
