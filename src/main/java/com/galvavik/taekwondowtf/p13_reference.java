package com.galvavik.taekwondowtf;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * A fixed page with the sub menu. It shows the layout of its class's own name, so p14_about, which
 * extends it, shows p14_about.
 */
public class p13_reference extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier(getClass().getSimpleName(), "layout", "com.galvavik.taekwondowtf"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sub, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.mnu_back)
			finish();
		return false;
	}
}
