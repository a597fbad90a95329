package garbetro.musicthinkold;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

// Host configuration: replaces Robolectric's fake TabHost so the framework's real tab code runs.
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup
{
}
