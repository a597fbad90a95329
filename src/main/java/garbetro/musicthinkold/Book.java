/*
 * Builds its whole screen in code from one scrollable TextView filled from the starting intent,
 * with no layout resource.
 */
package garbetro.musicthinkold;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

/**
 * Shows the lyric text that MyMain hands on under "KEY_Base".
 */
public class Book extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView tvBook=new TextView(this);
		// Expects the intent to carry extras; Book reads nothing else.
		tvBook.setText(getIntent().getExtras().getString("KEY_Base"));
		tvBook.setMovementMethod(new ScrollingMovementMethod());
		setContentView(tvBook);
	}
}
