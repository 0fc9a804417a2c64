/*
 * Shows a web page in a fragment with JavaScript and DOM storage turned on. When the device is
 * online it loads a remote page whose address carries the device id; otherwise it shows a short
 * inline HTML page with the no-network message.
 */
package com.ixlalor.esof.science;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixlalor.esof.R;
import com.ixlalor.esof.utils.DeviceUtils;

@SuppressLint("SetJavaScriptEnabled")
public class ScienceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.d("Science", "onCreateView");

        // Inflate layout
        View view = inflater.inflate(R.layout.science_fragment, container, false);

        WebView webView = (WebView) view.findViewById(R.id.scienceWebView);
        webView.setBackgroundColor(Color.WHITE);
        
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // ScienceWebViewClient returns false for every URL, so links open inside this WebView.
        webView.setWebViewClient(new ScienceWebViewClient());
        
        if (DeviceUtils.isOnline(getActivity())) {
            String scienceUrl = "https://www.science-forum.example/?device_id=" +  
                    DeviceUtils.getDeviceId(getActivity());
            webView.loadUrl(scienceUrl);
        } else {
            String html = "<html><body>" + getActivity().getResources().getString(R.string.noNetwork) + "</body></html>";
            // The message is inserted into the HTML as is, so the string resource is read as
            // markup.
            webView.loadData(html, "text/html", "UTF-8");
        }
        
        return view;
    }
}
