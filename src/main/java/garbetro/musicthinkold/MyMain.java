/*
 * Plays music files kept in a folder on external storage inside a three-tab screen, showing lyrics
 * in step with playback from bundled raw text resources. onCreate builds the tabs and finds the
 * views, then makes the folders, adds the ad views and reads the screen size. It then scans the
 * folder into MusicList through setListeners and loads the lyrics into LyricList through
 * ResultData, in that order, since the song list is capped by both lists. One MediaPlayer, MPX, is
 * shared by play, pause, stop and ringtone actions, with ispaused deciding whether the next play
 * reloads the file. A DelayThread ticker, kept in dThread, posts to mHandle every 100 ms so the
 * seek bar, times and highlighted lyric line follow the player.
 */
package garbetro.musicthinkold;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.wooboo.adlib_android.WoobooAdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;

public class MyMain extends TabActivity implements  OnTabChangeListener 
{
	TabHost myTabhost=null;

	TextView tv_Memo=null;
	TextView tv_Status=null;
	TextView tv_Product=null;
	TextView tvDevice=null;
	TextView tvVer=null;
	TextView tvDoc=null;
	TextView textViewTime1=null;
	TextView textViewTime2=null;
	
    SeekBar seekBarMusic=null;
	Button buttonplay=null;
	Button buttonstop=null;
	Button buttonsystem=null;
	Button buttonbook=null;
	
	TextView TextViewWeb=null;
	
	Button ButtonReturn=null;

    Spinner SpinnerMusic=null;
    
	int screenWidth=0;
	int screenHeight=0;
	String osVersion="";
	int SelectedIndex=0;
	/**
	 * Index into both MusicList and LyricList; MenuItem sets it to the spinner position minus one,
	 * since position 0 is the placeholder.
	 */
	int VoiceIndex=0;					//记录当前所播放的音频项
	/**
	 * Raw text of each lyric resource, filled by ResultData; TextItemCount must not exceed this
	 * array's length of 100.
	 */
	String[] myText=new String[100];
	
	String prod_name="怀旧老歌";
	String verText="1.00";
	String dateText="2012/01/16";
	String corp_name="SampleSoft3";
	String prod_enname="musicthinkold"; //英文产品代码
	String File_Size="28.3MB"; 			//实际文件大小
	/**
	 * %02d gives a two-digit, zero-padded track number, so track 1 yields a name ending in s01.mp3
	 * and track 8 one ending in s08.mp3.
	 */
	String strFmt="http://www.samplesoft.example/DownLoad3/"+prod_enname+"/base/s%02d.mp3";
	
	String help_message="按Menu键，选定[下载]可下载音乐（"+File_Size+"），选定[设为铃声]可设手机铃声。";
	/**
	 * The two %s slots are filled once in onCreate with corp_name and prod_enname, naming the
	 * folder the music must be copied into.
	 */
	String Read_message="1.按Menu键，选定[下载]可下载音乐（"+File_Size+"）,或到www.samplesoft.example网站下载音乐,解压后复制到SD卡的%s/%s目录下。\n\n2.按Menu键，选定[播放/暂停]可播放或中止音乐。\n\n3.选定列表中的文件名称，可播放指定的音乐。\n\n4.按Menu键，选定[设为铃声]可将当前歌曲设定为手机的来电铃声。\n\n5.按Menu键，选定[退出]可关闭程序。";
	String warning_message="请插入SD卡。";	
	String down_message_no="音乐文件不存在，请下载音乐（按Menu键，选定[下载]或到www.samplesoft.example网站下载）。";
	String down_message_yes="音乐文件已存在,无须下载。";
	
    String File_Dir;
	String File_Path;
    String SD_Dir;
    String Corp_Dir;
	
	int TextItemCount=8;               //歌词文件的数目
	int WaveItemCount=8;               //音乐文件的数目
	/**
	 * ResultData reads ResTxtID, ResTxtID+1 and so on, so the lyric resources must have
	 * consecutive IDs.
	 */
	int ResTxtID=R.drawable.t01;     //首张歌词文件的ID
	int ResImgID=R.drawable.movecont; //首张图片的ID
	
	/**
	 * File names found in File_Dir, sorted; entry k pairs with LyricList entry k through
	 * VoiceIndex.
	 */
	List<String> MusicList=new ArrayList<String>();
	List<LyricParse> LyricList=new ArrayList<LyricParse>();
	LyricParse LPX=null;
	
    /**
     * A single player for the whole activity; PlayThread resets it before each new file is loaded.
     */
    MediaPlayer MPX=null;

    LinearLayout wbCtrl=null;//woobo
	LinearLayout ymCtrl=null;//youmi
	
    private AdapterView.OnItemSelectedListener MenuItemSelected = new AdapterView.OnItemSelectedListener()
	{ 
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{ 
			// Position 0 is the placeholder entry, which MenuItem ignores, so only real songs
			// start or stop playback.
			SelectedIndex = position;
			if(SelectedIndex != AdapterView.INVALID_POSITION)
			{
				MenuItem(SelectedIndex);
			}
			else
			{
				tv_Status.setText(help_message);
			}	
		}
		public void onNothingSelected(AdapterView<?> parent) {} 
	};    

	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        myTabhost = getTabHost();
        LayoutInflater.from(this).inflate(R.layout.main, myTabhost.getTabContentView(),true);

        myTabhost.addTab(myTabhost.newTabSpec("One")
                .setIndicator(getResources().getString(R.string.tab_1), getResources().getDrawable(R.drawable.dict_tab_icon))
                .setContent(R.id.widget_layout_Blue));

        myTabhost.addTab(myTabhost.newTabSpec("Two")
                .setIndicator(getResources().getString(R.string.tab_2), getResources().getDrawable(R.drawable.tran_tab_icon))
                .setContent(R.id.widget_layout_red));

        myTabhost.addTab(myTabhost.newTabSpec("Three")
                .setIndicator(getResources().getString(R.string.tab_3), getResources().getDrawable(R.drawable.wiki_tab_icon))
                .setContent(R.id.widget_layout_green));

        // File_Dir is the product folder inside the company folder at the root of external
        // storage.
        SD_Dir=Environment.getExternalStorageDirectory().getPath();
        Corp_Dir=SD_Dir+"/"+corp_name;
        File_Dir=Corp_Dir+"/"+prod_enname;
		
		Read_message=String.format(Read_message, corp_name,prod_enname);
        
		// The views are looked up first, as the storage check below writes to tv_Status.
        findViews();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
		{
			File mPath1 = new File(Corp_Dir);
			// mkdir makes one level only, so the company folder has to exist before the product
			// folder is made inside it.
			mPath1.mkdir();
			File mPath2 = new File(File_Dir);
			mPath2.mkdir();
		} 
		else 
		{
			tv_Status.setText(warning_message);
		}
		
		// Any failure while setting up the ad views, including Errors such as a missing class, is
		// swallowed so the player still starts.
		try
		{
		    createWooboo();
		    createYoumi();
		}
		catch(Exception ex){}
		catch(Error er){}
	    MPX=new MediaPlayer();
	    
        DisplayMetrics dm=new DisplayMetrics();
 		getWindowManager().getDefaultDisplay().getMetrics(dm);
 		screenWidth = dm.widthPixels;
 		screenHeight = dm.heightPixels;
        // setListeners fills MusicList through LoadFileList; ResultData must come after, as its
        // song titles are capped by MusicList's size.
        setListeners();   
		MainDlg(); 
		ResultData();
		// osVersion holds the text Movetool.os_version makes from the SDK level, and AboutDlg
		// shows it.
		osVersion=Movetool.os_version(Build.VERSION.SDK);
		tv_Status.setText(help_message);
    }	

	@Override
	protected void onDestroy()
	{
		// The ticker ends with the screen.
		if(dThread!=null)
		{
			dThread.interrupt();
			dThread=null;
		}
		super.onDestroy();
	}
	
    public void createWooboo() //woobo
	{
		wbCtrl=(LinearLayout)findViewById(R.id.Adwobo);
		
		WoobooAdView adView = new WoobooAdView(this, Color.BLACK, Color.WHITE,false, 40,null);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		wbCtrl.addView(adView, param);
	}
	
	public void createYoumi() //youmi
	{
		AdManager.init(this,"YOUR_APP_ID", "YOUR_APP_SECRET", 30,false);		
			
		ymCtrl=(LinearLayout)findViewById(R.id.Adyoumi);
		
		AdView adView = new AdView(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		ymCtrl.addView(adView, param);
	}	
    
 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	/**
	 * Download, play and ringtone items call the same methods as the buttons; About switches to
	 * the third tab, which fires onTabChanged and AboutDlg. System.exit ends the process at once,
	 * so onDestroy does not run.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
         int item_id=item.getItemId();
         switch(item_id)
         {
             case R.id.down:
            	 Downloadfile();
                 break;
             case R.id.play:
            	 playfile();
                 break;
             case R.id.setring:
            	 setringtone();
                 break;
                 
             case R.id.about:
                 myTabhost.setCurrentTab(2);
                 break;
             case R.id.exit:
            	 System.exit(0);
                 break;                 
         }
		 return true;	 
	}
	
    private void findViews() 
    {
    	textViewTime1 = (TextView) findViewById(R.id.textViewTime1);
    	textViewTime2 = (TextView) findViewById(R.id.textViewTime2);
    	
        seekBarMusic = (SeekBar) findViewById(R.id.seekBarMusic);

        buttonplay = (Button) findViewById(R.id.buttonplay);
        buttonstop = (Button) findViewById(R.id.buttonstop);
        buttonsystem = (Button) findViewById(R.id.buttonsystem);
        buttonbook = (Button) findViewById(R.id.buttonbook);
        
        SpinnerMusic = (Spinner) findViewById(R.id.SpinnerMusic);	
		tv_Product = (TextView) findViewById(R.id.TextViewProduct);
		tv_Status = (TextView) findViewById(R.id.TextViewSt);
 		tv_Memo = (TextView) findViewById(R.id.TextViewMemo);
        ButtonReturn = (Button) findViewById(R.id.ButtonReturn);
        
        tvDoc = (TextView) findViewById(R.id.TextViewDoc);
        tvVer = (TextView) findViewById(R.id.TextViewVer);
        tvDevice = (TextView) findViewById(R.id.TextViewDevice);
        
        TextViewWeb=(TextView) findViewById(R.id.TextViewWeb);	
    
    }
 
    private void setListeners() 
    {
    	myTabhost.setOnTabChangedListener(this);
        ButtonReturn.setOnClickListener(returnClick);
        buttonplay.setOnClickListener(playClick);
        buttonstop.setOnClickListener(stopClick);
        buttonsystem.setOnClickListener(systemClick);
        buttonbook.setOnClickListener(bookClick);
        SpinnerMusic.setOnItemSelectedListener(MenuItemSelected); 
        LoadFileList();
    	TextViewWeb.setOnClickListener(wwwClick); 	
    }

    /**
     * Fills MusicList through TitleData as a side effect; the spinner it sets is later replaced by
     * LoadTitleList.
     */
    public void LoadFileList()
    {
		ArrayAdapter<String> Lst_Adp = new ArrayAdapter<String>( this,android.R.layout.simple_spinner_item,TitleData());
		Lst_Adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpinnerMusic.setAdapter(Lst_Adp);   	
    }
    
    public void LoadTitleList()
    {
		ArrayAdapter<String> Lst_Adp = new ArrayAdapter<String>( this,android.R.layout.simple_spinner_item,TitleData2());
		Lst_Adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpinnerMusic.setAdapter(Lst_Adp);   	
    }    

    /**
     * i is a spinner position. Position 3 gives VoiceIndex 2, the third file and third lyric. If
     * something is playing, the choice only stops it and the user then presses play; otherwise the
     * chosen song starts at once.
     */
    private void MenuItem(int i)
    { 
		if (i>0)
		{
			VoiceIndex=i-1;
			LPX=LyricList.get(VoiceIndex);
			// A paused track is not resumed for a newly chosen entry.
			ispaused=false;
			if(MPX.isPlaying())
			{
				StopMusic();
			}
			else
			{
				playfile();
			}	
		}
    }
    
    /**
     * Lists one title per song that has both a lyric and a file: with 8 lyrics and 5 files found,
     * the spinner shows the placeholder and 5 titles.
     */
    private List<String> TitleData2(){
    	List<String> textTitle = new ArrayList<String>();
		textTitle.add("[请选择]");
		
		int len;
		int len1=LyricList.size();
		int len2=MusicList.size();		
		
		if(len1<len2){
			len=len1;
		}else{
			len=len2;
		}	
    	
		for (int i=0;i<len;i++){
			LyricParse lp=LyricList.get(i);
			textTitle.add(lp.title);
		}    	
    	
    	return textTitle;
    }
 
 
    
	/**
	 * Scans File_Dir into MusicList and builds numbered labels after the placeholder.
	 */
	private List<String> TitleData()
	{
		List<String> textTitle = new ArrayList<String>();
		textTitle.add("[请选择]");
		
		File file = new File(File_Dir);

		// Only regular files directly inside File_Dir are collected. Subdirectories are skipped.
		// A missing or unreadable folder lists as null and counts as empty.
		int fileSize = file.list()==null ? 0 : file.list().length;
		
		for (int i = 0; i < fileSize; i++) 
		{
	        // File.list gives no fixed order, so the names are sorted with ComparatorValues below
	        // before any index is used.
	        File fileChild = new File(File_Dir, file.list()[i]);
	        if(fileChild.isFile()){ 
			    MusicList.add(fileChild.getName());
	        }			    
		}
		
		if(MusicList.size()>1){
			
		    // 对列表进行排序  
		    Collections.sort(MusicList, new ComparatorValues());  
			
		    for(int k=0;k<MusicList.size();k++){
		    	// Labels are numbered from 1, so the first sorted file a.mp3 shows as 1.[a.mp3].
		    	textTitle.add((k+1)+".["+MusicList.get(k)+"]");
		    }
		}		
		
		return textTitle;
	}
	
	

	/**
	 * Downloads only when no music file was found; with WaveItemCount 8 it hands PageTask eight
	 * addresses numbered s01 to s08 in one execute call.
	 */
	private void Downloadfile()
	{
		try
		{
			if (MusicList.size()<=0)
			{
				PageTask pt=new PageTask(this);
				String[] urls=new String[WaveItemCount];
				for(int i=0;i<WaveItemCount;i++)
				{
					urls[i]= String.format(strFmt, i+1);
				}
				pt.execute(urls);		
			}
			else
			{
				tv_Status.setText(down_message_yes);
			}
        }
		catch (Exception ex)
		{
			DisplayToast("程序异常，请联系SampleSoft，ex:"+ex.getMessage());
		}		 		
	}
 
	/**
	 * Toggles: starts or resumes when the player is idle, pauses when it is playing, and only
	 * shows a message when no file is present.
	 */
	private void playfile()
	{
		if (MusicList.size()>0)
		{
			if (MPX.isPlaying()==false)
			{
                PlayMusic();
			}
			else
			{
				PauseMusic();
			}
		 }
		 else
		 {
			 tv_Status.setText(down_message_no);
		 }		  
	}

	/**
	 * LPX gives the title shown; PlayThread decides whether to resume or load the file.
	 */
	private void PlayMusic()
    {
        if(MPX.isPlaying())
        {
        	PauseMusic();
        }
        else
        {
    		// LPX is the lyric of the entry last chosen in the list, or the first one's.
    		tv_Status.setText("正在播放..."+LPX.title);
        	buttonplay.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_face_pause));
        	PlayThread();
        }
    }	 	
    /**
     * Setting ispaused lets the next PlayThread resume from the paused position without resetting
     * the player. The status and button change even when nothing was playing.
     */
    private void PauseMusic()
    {
        if (MPX.isPlaying())
        {
        	ispaused=true;
        	MPX.pause();
        	if(dThread!=null)
        	{
        		dThread.interrupt();
        		dThread=null;
        	}
        }
 		tv_Status.setText("已暂停。");
		buttonplay.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_face_play));
    }
    /**
     * A paused player is not reset here, but UIReset clears ispaused, so the next play still
     * reloads the file from the start.
     */
    private void StopMusic()
    {
        if (MPX.isPlaying())
        {
        	MPX.reset();
        	if(dThread!=null)
        	{
        		dThread.interrupt();
        		dThread=null;
        	}	
        }
        UIReset();
    }	 
    
    /**
     * Puts the seek bar, times and play button back to the idle state and clears ispaused.
     */
    public void UIReset()
    {
 		seekBarMusic.setProgress(0);
		tv_Status.setText("已完成(或停止)。");
		textViewTime1.setText("0:0:0");
		textViewTime2.setText("0:0:0");
		buttonplay.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_face_play));
		ispaused=false;
    }

	
    /**
     * Ticker that posts an empty message every interval until it is interrupted, as PauseMusic,
     * StopMusic, the end of a track and onDestroy do.
     */
    public class DelayThread extends Thread 
    {       
        int milliseconds;
        public DelayThread(int i) 
        {            
            milliseconds=i;       
        }        
        public void run() 
        {          
            // An interrupt that arrives while a message is being sent still stops the loop, since
            // sleep throws at once when the thread's interrupt flag is set.
            while(true) 
            {            
                try 
                {                
                	sleep(milliseconds);        
                } catch (InterruptedException e) 
                {                
                	return;            
                }            
                mHandle.sendEmptyMessage(0);        
            }        
        }	
    } 
	
    DelayThread dThread=null;
    /**
     * Created on the main thread while the activity is built, so handleMessage runs there and may
     * update views.
     */
    private Handler mHandle=new Handler() 
    {        
        public void handleMessage(Message msg) 
        {
        	int position=0;
        	int percurr=0;
        	int mMax=0;
        	// Ticks still queued after a pause or stop find the player idle and change nothing.
        	if(MPX.isPlaying()==true)
       		{
	        	position=MPX.getCurrentPosition();
	        	mMax=MPX.getDuration();
	        	// For position 30000 ms of a 120000 ms track, percurr is 30000*100/120000 = 25,
	        	// which also drives the seek bar.
	        	percurr=(position*100)/mMax;	        	
                textViewTime1.setText(Movetool.time_format(position));
                textViewTime2.setText(Movetool.time_format(mMax)+"("+percurr+"%)");	        	
        	
	        	seekBarMusic.setProgress(percurr);
	        	
	    		String ss[]=LPX.GetCurrText(position);
				StringBuilder sb=new StringBuilder();
				for(String item:ss)
				{
					sb.append(item+"\n");
				}
				SpannableStringBuilder style=new	SpannableStringBuilder(sb.toString());
				// The red span covers the second lyric line and its newline: with ss[0]="ab" and
				// ss[1]="cde", the text starts "ab\ncde\n" and the span runs from 3 to 7. At least
				// two lines are needed from GetCurrText.
				style.setSpan(new ForegroundColorSpan(Color.RED), ss[0].length()+1, ss[0].length()+ss[1].length()+2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	         	tv_Memo.setText(style);	        	
	       }
        }        
    };
    
    public boolean down_is_end=false;
    /**
     * True only between a pause and the next play, stop or track end.
     */
    boolean ispaused=false;
	private void PlayThread() 
	{	   
	   try
	   {
		  if(ispaused==false)
		  {   
			  // prepare blocks until the file is ready, so start below can follow at once.
			  MPX.reset();
			  String ss=MusicList.get(VoiceIndex);
			  File_Path=File_Dir+"/"+ss;
			  MPX.setDataSource(File_Path);
			  MPX.prepare();
		  }	  
	      
	      MPX.start();
	      // At most one ticker runs, and only while dThread is non-null. Pause, stop and the end of
	      // a track null it so the next play starts a new one.
	      if(dThread==null)
	      {
	          dThread=new DelayThread(100);
	          dThread.start();  
	      }
	      // Set again on each start; the new listener replaces the earlier one.
	      MPX.setOnCompletionListener(new OnCompletionListener() 
	      {
				// When a track ends, the ticker ends, the UI is reset and ispaused is cleared, so
				// the next play loads the file again from the start.
				public void onCompletion(MediaPlayer mp) 
				{
					if(dThread!=null)
					{
						dThread.interrupt();
						dThread=null;
					}
					UIReset();
				} 
	      });	      	      	      
	   }
	   catch (IllegalArgumentException e) 
	   { 
		   e.printStackTrace(); 
	   } 
	   catch (IllegalStateException e) 
	   { 
	     e.printStackTrace(); 
	   } 
	   catch (IOException e) 
	   { 
	      e.printStackTrace(); 
	      UIReset();
	      DisplayToast(e.getMessage());
	   } 
	   catch(Exception ex)
	   {
		  DisplayToast("程序异常，请联系SampleSoft"+ex.getMessage());
	   }	   
	      
	} 


		/**
		 * Tags match those given in onCreate; each switch rebuilds that tab's text.
		 */
		@Override
		public void onTabChanged(String tagString) 
		{
			if (tagString.equals("One"))
	    	{
	    		MainDlg();
	    	}
			if (tagString.equals("Two"))
	    	{
				ToolDlg();
	    	} 
			if (tagString.equals("Three"))
	    	{
	    		AboutDlg();
	    	} 
		}

		
		private OnClickListener returnClick = new OnClickListener() 
	    {
			@Override
			public void onClick(View v) 
			{
				myTabhost.setCurrentTab(0);	
			}
	    };
	    
		private OnClickListener playClick = new OnClickListener() 
	    {
			@Override
			public void onClick(View v) 
			{
				playfile();
			}
	    };
	    
	    private OnClickListener stopClick = new OnClickListener() 
	    {
			@Override
			public void onClick(View v) 
			{
				StopMusic();
			}
	    };
	    
		private OnClickListener systemClick = new OnClickListener() 
	    {
			@Override
			public void onClick(View v) 
			{
				setringtone();
			}
	    };
	    
		private OnClickListener bookClick = new OnClickListener() 
	    {
			@Override
			public void onClick(View v) 
			{
				OpenBook();
			}
	    }; 
	    
	    private OnClickListener wwwClick = new OnClickListener() 
	    {
			@Override
			public void onClick(View v) 
			{
				OpenPage();
			}
	    };
	    
		private void MainDlg()
		{
			
		}
		
		private void ToolDlg()
		{
			// Read_message already has its folder names filled in by onCreate.
			String doc="方法:\n\n"+Read_message;
			tvDoc.setText(doc);
		}
		
		/**
		 * Measures the display again on each visit; the local width and height hide the fields set
		 * in onCreate.
		 */
		private void AboutDlg()
		{
	        tv_Product.setText(prod_name);
	        tvVer.setText("版本:"+verText+",发布于"+dateText);
	        
			DisplayMetrics dm=new DisplayMetrics();
	 		getWindowManager().getDefaultDisplay().getMetrics(dm);
	 		int screenWidth = dm.widthPixels;
	 		int screenHeight = dm.heightPixels;	        
	        tvDevice.setText("屏幕宽度:"+screenWidth+"\n屏幕高度:"+screenHeight+"\n操作系统:"+osVersion);  
		}
    
	public void DisplayToast(String str)  
	{
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}	
	
	
	/**
	 * Reads each lyric resource twice, as raw text into myText and parsed into LyricList, then
	 * replaces the spinner with lyric titles.
	 */
	private void ResultData() 
	{
		for (int i=0;i<TextItemCount;i++)
		{
			myText[i]=ReadResText(ResTxtID+i);
			LyricList.add(ReadResTextOne(ResTxtID+i));
		}
		// The first song's lyric stands in LPX until one is chosen, as VoiceIndex 0 names it.
		LPX=LyricList.get(VoiceIndex);
		LoadTitleList();
	}
	
	/**
	 * Joins the lines with a newline after each; on a read error it returns the text read so far.
	 */
	private String ReadResText(int ResId) 
	{
		String line = "";
		String txtAll = "";
		InputStream inputStream = getResources().openRawResource(ResId);
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		try 
		{
			while ((line = reader.readLine()) != null) 
			{
				txtAll = txtAll + line + "\n";
			}
		} 
		catch (IOException e)
		{
		} 
		finally
		{
			try 
			{
				reader.close();
			} 
			catch (IOException e) 
			{
			}
		}
		return txtAll;
	}		
	
	/**
	 * Passes the lines, without line ends, to LyricParse.Init, which builds the parsed lyric.
	 */
	private LyricParse ReadResTextOne(int ResId) 
	{
		LyricParse lp=new LyricParse() ;
		String line = "";
		List<String> ls=new ArrayList<String>();
		InputStream inputStream = getResources().openRawResource(ResId);
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		try 
		{
			while ((line = reader.readLine()) != null) 
			{
				ls.add(line);
			}
		} 
		catch (IOException e) 
		{
		} 
		finally
		{
			try 
			{
				reader.close();
			} 
			catch (IOException e) 			{

			}
		}
		lp.Init(ls);
		return lp;
	}	
	
    /**
     * Stops playback first, then makes the current song the default ringtone and plays it once;
     * any failure is shown as a toast.
     */
    public void setringtone() 
    {
    	StopMusic();
    	if (MusicList.size()<=0)
    	{
    		tv_Status.setText(down_message_no);
    		return;
    	}
    	
    	String ss=MusicList.get(VoiceIndex);
 	    File_Path=File_Dir+"/"+ss;  
 	      
 	    // The URI is built from the plain file path of the song at VoiceIndex.
 	    Uri newUri = Uri.parse(File_Path); 
 	   
    	try
    	{

            RingtoneManager.setActualDefaultRingtoneUri(this,RingtoneManager.TYPE_RINGTONE,newUri);
            
            DisplayToast("铃声设置成功！");
            
     	   Ringtone rt = RingtoneManager.getRingtone(this, newUri);
           rt.play();
           
    	}
    	catch(Exception ex)
    	{
    		String s=ex.getMessage();
    		DisplayToast(s);
    	}

    }	
    
    public void OpenPage()
    {
    	 // ACTION_VIEW with a web address lets the system open it in a browser.
    	 Uri uri = Uri.parse("http://www.samplesoft.example");  
    	 Intent it = new Intent(Intent.ACTION_VIEW, uri);  
    	 startActivity(it); 
    	
    }
    
    /**
     * Opens Book with the lyric text now in tv_Memo, passed under the key KEY_Base.
     */
    public void OpenBook()
    {
                	Intent intent = new Intent();
                	intent.setClass(this, Book.class);
                	Bundle bundle=new Bundle();
                	String memo=tv_Memo.getText().toString();
                	bundle.putString("KEY_Base", memo);
                    intent.putExtras(bundle);
                	startActivity(intent);
    }    
}
