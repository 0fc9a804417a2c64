/*
 * Shows an organizer's web page in a WebView, titled with the "name" extra and loading the "url"
 * extra. The back key steps through the page history before leaving, and the up arrow closes the
 * screen.
 */
package com.ixlalor.esof.events;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlalor.esof.R;

public class OrganizerDetail extends ActionBarActivity {
	WebView webView;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.organizerpage_layout);
		setTitle(getIntent().getExtras().getString("name"));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		webView = (WebView) findViewById(R.id.webView);
		
		WebSettings settings = webView.getSettings();
	    settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);

		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		
		String url = getIntent().getExtras().getString("url");
		if(!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://"+url;
		webView.loadUrl(url);
	}
	
	@Override
	public boolean onKeyDown(int key, KeyEvent event)
	{
		// Back is consumed only while the WebView has history; otherwise the default handling
		// leaves the activity.
		if (key == KeyEvent.KEYCODE_BACK && webView.canGoBack()) 
		{
			webView.goBack();
			return true;
		}
		return super.onKeyDown(key, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
	    	case android.R.id.home:
	    		finish();
        		return true;
	    	default:
	    		return super.onOptionsItemSelected(item);
		}
	}
}
