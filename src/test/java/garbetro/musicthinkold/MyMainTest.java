/*
 * Drives MyMain under Robolectric. Each test puts empty song files, each given fake 20-second
 * media info, on a mounted fake SD card and builds the activity. It then clicks buttons, menu
 * items and spinner entries and checks status text, times, seek bar, button face, lyrics, ringtone
 * and downloads. Time moves only when the paused main looper is advanced, so tick and waitFor
 * combine looper idling with real sleeps for work on other threads.
 */
package garbetro.musicthinkold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MyMainTest
{
	MyMain a;

	// Inserts the SD card, puts songs s01.mp3.. (20 s each, made last first) in the app's folder and starts MyMain.
	MyMain start(int songs) throws Exception
	{
		// Must come before buildActivity so the activity finds storage mounted when it loads the
		// song list during setup.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String dir = Environment.getExternalStorageDirectory().getPath() + "/SampleSoft3/musicthinkold";
		new File(dir).mkdirs();
		// Counts down from songs to 1; with songs 0 the loop is skipped and only the empty folder
		// exists, which tests use as the no-songs case.
		for (int i = songs; i > 0; i--)
		{
			String path = dir + String.format("/s%02d.mp3", i);
			new File(path).createNewFile();
			// Without registered media info the shadow MediaPlayer cannot prepare the path; 20000
			// is each song's length in ms and 0 is no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(20000, 0));
		}
		// setup() takes the activity through create, start, resume and visible, so the UI is built
		// when it is returned.
		return a = Robolectric.buildActivity(MyMain.class).setup().get();
	}

	@After
	public void stopTicker()
	{
		// Stopping playback keeps timed screen updates from one test running on; a stays null if a
		// test failed before building MyMain.
		if (a != null) a.buttonstop.performClick();
	}

	static void idle()
	{
		// Runs the tasks already due on the main looper without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Plays on for some seconds, then lets the ticker update the screen.
	static void tick(int seconds) throws Exception
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		// The real sleep leaves time for work on other threads to post back to the main looper,
		// and idle then runs what was posted.
		Thread.sleep(300);
		idle();
	}

	static void waitFor(BooleanSupplier done) throws Exception
	{
		// Polls for about 10 s at most (100 rounds of 100 ms), running main-looper tasks each
		// round so AsyncTask results get delivered; on timeout it returns quietly and the next
		// assertion fails.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(100);
			idle();
		}
	}

	void choose(int position)
	{
		a.SpinnerMusic.setSelection(position);
		// Lets the selection callback run before the test checks its effect.
		idle();
	}

	String status()
	{
		return a.tv_Status.getText().toString();
	}

	List<String> titles()
	{
		List<String> titles = new ArrayList<String>();
		// Includes the placeholder entry at index 0, in display order.
		for (int i = 0; i < a.SpinnerMusic.getAdapter().getCount(); i++) titles.add((String) a.SpinnerMusic.getAdapter().getItem(i));
		return titles;
	}

	int face()
	{
		// The play button's background resource id tells the play face from the pause face.
		return shadowOf(a.buttonplay.getBackground()).getCreatedFromResId();
	}

	void assertReset()
	{
		// The screen after stop or the end of a song: done message, both times at zero, seek bar
		// at start, play face shown.
		assertEquals("已完成(或停止)。", status());
		assertEquals("0:0:0", a.textViewTime1.getText().toString());
		assertEquals("0:0:0", a.textViewTime2.getText().toString());
		assertEquals(0, a.seekBarMusic.getProgress());
		assertEquals(R.drawable.btn_face_play, face());
	}

	@Test
	public void startShowsHelpAndOneTitlePerSongFile() throws Exception
	{
		// Built before start creates the folder or any songs, so only the placeholder is listed.
		a = Robolectric.buildActivity(MyMain.class).setup().get();
		assertEquals(Arrays.asList("[请选择]"), titles());
		start(3);
		assertEquals(3, a.getTabWidget().getTabCount());
		assertEquals(a.help_message, status());
		assertEquals(Arrays.asList("[请选择]", "老歌第一首", "老歌第二首", "老歌第三首"), titles());
		System.out.println(status() + "\n" + titles());
	}

	@Test
	public void choosingASongPlaysItWithTimedLyrics() throws Exception
	{
		start(3);
		// Position 2 is the second song, because position 0 is the placeholder.
		choose(2);
		assertEquals(a.File_Dir + "/s02.mp3", a.File_Path);
		assertEquals("正在播放...老歌第二首", status());
		assertEquals(R.drawable.btn_face_pause, face());
		tick(6);
		assertEquals("0:0:6", a.textViewTime1.getText().toString());
		// 6 s of 20 s is 30%, the same value the seek bar holds.
		assertEquals("0:0:20(30%)", a.textViewTime2.getText().toString());
		assertEquals(30, a.seekBarMusic.getProgress());
		Spanned memo = (Spanned) a.tv_Memo.getText();
		// Five lines with the last two empty; the red span marks the second line, the one sung at
		// 6 s.
		assertEquals("第二首 第一句\n第二首 第二句\n第二首 第三句\n第二首 第四句\n\n", memo.toString());
		ForegroundColorSpan red = memo.getSpans(0, memo.length(), ForegroundColorSpan.class)[0];
		assertEquals("第二首 第二句\n", memo.subSequence(memo.getSpanStart(red), memo.getSpanEnd(red)).toString());

		// Choosing the placeholder leaves the song playing, while choosing another song stops
		// playback and resets the screen instead of starting it.
		choose(0);
		assertTrue(a.MPX.isPlaying());
		choose(3);
		assertFalse(a.MPX.isPlaying());
		assertReset();
	}

	@Test
	public void playPausesAndResumesFromTheSamePoint() throws Exception
	{
		start(3);
		a.buttonplay.performClick();
		assertEquals("正在播放...老歌第一首", status());
		tick(3);
		// The options-menu play item pauses the playing song just as the play button would.
		shadowOf((Activity) a).clickMenuItem(R.id.play);
		assertEquals("已暂停。", status());
		assertEquals(R.drawable.btn_face_play, face());
		int at = a.MPX.getCurrentPosition();
		tick(3);
		// The paused position stays fixed while the looper clock moves on by 3 s.
		assertEquals(at, a.MPX.getCurrentPosition());
		a.buttonplay.performClick();
		tick(1);
		// 3 s before the pause plus 1 s after resuming gives 4 s, so resuming does not restart
		// from zero.
		assertEquals("0:0:4", a.textViewTime1.getText().toString());
		a.buttonplay.performClick();
		choose(3);
		assertEquals(a.File_Dir + "/s03.mp3", a.File_Path);
	}

	@Test
	public void stopAndTheEndOfASongResetTheScreen() throws Exception
	{
		start(3);
		choose(1);
		tick(3);
		a.buttonstop.performClick();
		assertReset();
		a.buttonplay.performClick();
		// 21 s passes the 20 s length, so reaching the end resets the screen just as stop did.
		tick(21);
		assertReset();
	}

	@Test
	public void setsTheChosenSongAsRingtone() throws Exception
	{
		start(0);
		a.buttonsystem.performClick();
		// With no song files, the ringtone button shows the no-songs message.
		assertEquals(a.down_message_no, status());
		// A second start adds three songs to the same folder and replaces a.
		start(3);
		choose(2);
		a.buttonsystem.performClick();
		assertFalse(a.MPX.isPlaying());
		// The stored default ringtone is the bare file path parsed as a URI.
		assertEquals(Uri.parse(a.File_Dir + "/s02.mp3"), RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_RINGTONE));
		assertTrue(ShadowToast.showedToast("铃声设置成功！"));
	}

	@Test
	public void downloadsTheSongsOnlyWhenThereAreNone() throws Exception
	{
		// Port 0 picks a free port; each /base/ request gets its own path as body, so a file's
		// content shows which URL fetched it, and /none/ has no handler and gets 404.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/base/", ex -> {
			byte[] body = ex.getRequestURI().getPath().getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try
		{
			start(0);
			a.buttonplay.performClick();
			assertEquals(a.down_message_no, status());

			a.strFmt = "http://127.0.0.1:" + server.getAddress().getPort() + "/none/s%02d.mp3";
			shadowOf((Activity) a).clickMenuItem(R.id.down);
			// Waits for the toast that onPostExecute shows.
			waitFor(() -> ShadowToast.getLatestToast() != null);
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载失败"));
			assertFalse(a.down_is_end);

			a.strFmt = "http://127.0.0.1:" + server.getAddress().getPort() + "/base/s%02d.mp3";
			shadowOf((Activity) a).clickMenuItem(R.id.down);
			waitFor(() -> a.down_is_end);
			// s08's body is its request path, so the name came from strFmt formatted with 8; nine
			// entries are the placeholder plus eight songs.
			assertEquals("/base/s08.mp3", new String(Files.readAllBytes(new File(a.File_Dir, "s08.mp3").toPath())));
			assertEquals(9, titles().size());
			assertEquals("老歌第八首", titles().get(8));

			// Once songs exist, the download item shows down_message_yes straight away.
			shadowOf((Activity) a).clickMenuItem(R.id.down);
			assertEquals(a.down_message_yes, status());
		}
		finally
		{
			// Closes the server without delay, even after a failed assertion.
			server.stop(0);
		}
	}

	@Test
	public void bookShowsTheLyricsOnScreen() throws Exception
	{
		start(3);
		choose(1);
		tick(6);
		a.buttonbook.performClick();
		Intent intent = shadowOf((Activity) a).getNextStartedActivity();
		Book book = Robolectric.buildActivity(Book.class, intent).setup().get();
		// setContentView placed Book's TextView as the first child of the content frame.
		TextView text = (TextView) ((ViewGroup) book.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(a.tv_Memo.getText().toString(), text.getText().toString());
		assertTrue(text.getText().toString().contains("第一首 第二句"));
	}

	@Test
	public void howToTabShowsTheFolder() throws Exception
	{
		start(3);
		// Tab 1 holds the how-to text, which names the song folder on the SD card.
		a.myTabhost.setCurrentTab(1);
		String doc = a.tvDoc.getText().toString();
		assertTrue(doc.startsWith("方法:\n\n1."));
		assertTrue(doc.contains("SD卡的SampleSoft3/musicthinkold目录下"));
	}

	@Test
	public void aboutTabShowsProductAndDevice() throws Exception
	{
		start(3);
		shadowOf((Activity) a).clickMenuItem(R.id.about);
		assertEquals(2, a.myTabhost.getCurrentTab());
		assertEquals("怀旧老歌", a.tv_Product.getText().toString());
		assertEquals("版本:1.00,发布于2012/01/16", a.tvVer.getText().toString());
		// Expects the OS line to read 15 under the runner's SDK level.
		assertEquals("屏幕宽度:" + a.screenWidth + "\n屏幕高度:" + a.screenHeight + "\n操作系统:15", a.tvDevice.getText().toString());
	}

	@Test
	public void siteLinkOpensTheSite() throws Exception
	{
		start(3);
		a.TextViewWeb.performClick();
		// Robolectric records the started intent instead of running it, so the test reads it back.
		Intent intent = shadowOf((Activity) a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.samplesoft.example", intent.getDataString());
	}

	@Test
	public void returnGoesBackToThePlayer() throws Exception
	{
		start(3);
		a.myTabhost.setCurrentTab(2);
		a.ButtonReturn.performClick();
		// Return switches the tab host back to the player tab at index 0.
		assertEquals(0, a.myTabhost.getCurrentTab());
	}
}
