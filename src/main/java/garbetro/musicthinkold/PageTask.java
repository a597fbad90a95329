/*
 * Runs the downloads on a background thread and reports each file's progress in MyMain's status
 * text. Afterwards, on the UI thread, it either marks downloading finished and reloads the file
 * and title lists, or shows the error in the status line and a toast. Files are fetched one after
 * another, and the first failure ends the loop.
 */
package garbetro.musicthinkold;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads each URL into File_Dir under its last path segment, then reloads the song list.
 */
public class PageTask extends AsyncTask<String, String, String> 
{
	MyMain main;
	
	public PageTask(MyMain main)
	{
		this.main=main;
	}
	
	// Gives null when every file was downloaded, else the error.
	@Override
	protected String doInBackground(String... urls)
	{
		try
		{
			for(int i=0;i<urls.length;i++)
			{
				String name=urls[i].substring(urls[i].lastIndexOf('/')+1);
				publishProgress("正在下载"+name+"("+(i+1)+"/"+urls.length+")...");
				InputStream in=new URL(urls[i]).openStream();
				OutputStream out=new FileOutputStream(new File(main.File_Dir, name));
				byte[] buf=new byte[8192];
				int len;
				while((len=in.read(buf))>0)
				{
					out.write(buf, 0, len);
				}
				out.close();
				in.close();
			}
			return null;
		}
		catch(Exception ex)
		{
			return "下载失败,ex:"+ex.getMessage();
		}
	}
	
	@Override
	protected void onProgressUpdate(String... values)
	{
		main.tv_Status.setText(values[0]);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		if(result==null)
		{
			// Set only on success, so a failed run leaves down_is_end false.
			main.down_is_end=true;
			main.LoadFileList();
			main.LoadTitleList();
			result="下载完成。";
		}
		main.tv_Status.setText(result);
		main.DisplayToast(result);
	}
}
