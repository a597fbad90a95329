package garbetro.musicthinkold;

public class Movetool 
{
	// Android releases by API level, from level 1.
	static String[] Releases={"1.0","1.1","1.5","1.6","2.0","2.0.1","2.1","2.2","2.3","2.3.3",
		"3.0","3.1","3.2","4.0","4.0.3","4.1","4.2","4.3","4.4","4.4W",
		"5.0","5.1","6.0","7.0","7.1","8.0","8.1","9","10","11",
		"12","12L","13","14","15"};
	
	/**
	 * Gives "h:m:s" without padding, for example 3723000 ms gives "1:2:3".
	 */
	public static String time_format(int ms)
	{
		int s=ms/1000;
		return s/3600+":"+s/60%60+":"+s%60;
	}
	
	/**
	 * Gives the Android release of an API level such as Build.VERSION.SDK, or the level itself
	 * when it is not known.
	 */
	public static String os_version(String sdk)
	{
		int level=Integer.parseInt(sdk);
		if(level>=1 && level<=Releases.length)
		{
			return Releases[level-1];
		}
		return sdk;
	}
}
