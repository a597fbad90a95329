package garbetro.musicthinkold;

import android.app.TabActivity;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

// Host configuration: replaces Robolectric's fake TabActivity so the framework's real tab code runs.
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivityGroup
{
}
