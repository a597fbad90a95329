// Stand-in for the Youmi ad SDK, which can't be had here: init does nothing.
package net.youmi.android;

import android.content.Context;

public class AdManager
{
	public static void init(Context context, String appId, String appSecret, int refreshSeconds, boolean testMode)
	{
	}
}
