package garbetro.musicthinkold;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;

// Host configuration: replaces Robolectric's fake TabSpec so the framework's real tab code runs.
@Implements(TabHost.TabSpec.class)
public class RealTabSpec
{
}
