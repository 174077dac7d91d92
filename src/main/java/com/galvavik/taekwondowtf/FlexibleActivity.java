package com.galvavik.taekwondowtf;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Text page. As in pxx_common, the layout is named by MyConfig.txtData and the title is
 * MyConfig.txtTitle, so the opening screen sets both first.
 */
public class FlexibleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier(MyConfig.txtData, "layout", "com.galvavik.taekwondowtf"));
		setTitle(MyConfig.txtTitle);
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
