/*
 * Checks LyricParse and Movetool without Android: lyric windows before the first line, exactly on
 * a line's time and past the last, plus time formatting and API-level lookup.
 */
package garbetro.musicthinkold;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class RulesTest
{
	@Test
	public void lyricLinesAroundATime()
	{
		LyricParse lp = new LyricParse();
		lp.Init(Arrays.asList("[ti:Title]", "[ar:someone]", "[00:01.00]a", "[00:02.50]b", "[01:00.00]c"));
		assertEquals("Title", lp.title);
		assertArrayEquals(new String[] {"", "", "a", "b", "c"}, lp.GetCurrText(999));
		assertArrayEquals(new String[] {"a", "b", "c", "", ""}, lp.GetCurrText(2500));
		assertArrayEquals(new String[] {"b", "c", "", "", ""}, lp.GetCurrText(3600000));
	}

	@Test
	public void timesAndReleases()
	{
		// Milliseconds are truncated: 3723999 ms is 3723 s.
		assertEquals("1:2:3", Movetool.time_format(3723999));
		assertEquals("2.2", Movetool.os_version("8"));
		assertEquals("99", Movetool.os_version("99"));
	}
}
