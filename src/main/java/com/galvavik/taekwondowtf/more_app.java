/*
 * Lists other apps. Each tap plays a click and opens the link stored in a string resource named
 * after the tapped view.
 */
package com.galvavik.taekwondowtf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class more_app extends Activity {

	int resID;
	MediaPlayer tick;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_app);
		
		tick = MediaPlayer.create(this, R.raw.click);		
	}
	
	public void itemOnClick(View v)
	{
		tick.start();
		// The link's resource name is the view id's entry name plus "_link", looked up in this
		// package; getIdentifier returns 0 when no such string exists.
		resID = getResources().getIdentifier(getResources().getResourceEntryName(v.getId()) + "_link", "string", "com.galvavik.taekwondowtf");
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(resID))));				
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sub, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the back menu item is handled, and it closes this screen.
		if (item.getItemId() == R.id.mnu_back)
			finish();			
		return false;
	}

	@Override
	protected void onDestroy() {
		tick.release();
		super.onDestroy();
	}
}
