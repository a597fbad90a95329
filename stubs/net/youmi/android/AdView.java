// Stand-in for the Youmi ad SDK, which can't be had here: an empty view that shows no ad and
// takes no room.
package net.youmi.android;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout
{
	public AdView(Context context)
	{
		super(context);
	}
}
