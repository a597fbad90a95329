package garbetro.musicthinkold;

import java.util.Comparator;

/**
 * Sorts music file names ascending, s01.mp3 before s02.mp3.
 */
public class ComparatorValues implements Comparator<String> 
{
	public int compare(String s1, String s2)
	{
		return s1.compareTo(s2);
	}
}
