package garbetro.musicthinkold;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses LRC lyric lines: [ti:...] gives the title, [mm:ss.xx] the time of each lyric line.
 */
public class LyricParse 
{
	public String title="";
	List<Integer> TimeList=new ArrayList<Integer>();
	List<String> TextList=new ArrayList<String>();
	
	public void Init(List<String> lines)
	{
		Pattern pTime=Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\](.*)");
		for(String line:lines)
		{
			String s=line.trim();
			Matcher m=pTime.matcher(s);
			if(s.startsWith("[ti:") && s.endsWith("]"))
			{
				title=s.substring(4,s.length()-1);
			}
			else if(m.matches())
			{
				TimeList.add(Integer.parseInt(m.group(1))*60000+(int)(Double.parseDouble(m.group(2))*1000));
				TextList.add(m.group(3));
			}
		}
	}
	
	/**
	 * Element 1 is the line being sung at ms (the last whose time is not after ms), element 0 the
	 * line before it, then the next three lines; "" where there is none.
	 */
	public String[] GetCurrText(int ms)
	{
		int curr=-1;
		while(curr+1<TimeList.size() && TimeList.get(curr+1)<=ms)
		{
			curr++;
		}
		String[] ss=new String[5];
		for(int i=0;i<ss.length;i++)
		{
			int k=curr-1+i;
			ss[i]=(k>=0 && k<TextList.size())?TextList.get(k):"";
		}
		return ss;
	}
}
