/*
 * Shows a web page for a second consent step inside a dialog that covers 95% of the screen. The
 * page URL is given at construction, and loading starts right away, before the caller shows the
 * dialog obtained from getWebviewDialog. Links load inside the same WebView, so its current URL
 * follows the page's redirects. When Close is pressed, the host of the current page is compared
 * with the consent URL's host, and the tracker's verifySecondConsent is called only when they
 * differ.
 */
package net.calnero.gc.sdk.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.net.MalformedURLException;
import java.net.URL;

import net.calnero.gc.sdk.android.PZCGameTracker;
import net.calnero.gc.sdk.android.entity.PZCData;

/**
 * The dialog, the web view and the close button are created together at construction and reused
 * for the life of the loader.
 */
public class PZCWebViewLoader {
	
	/**
	 * Fixed view IDs (1111100 to 1111103) that the RelativeLayout rules use to place views
	 * relative to one another.
	 */
	private final static int ID_WEBVIEW_LAYOUT = 100 * 11111;
	private final static int ID_BUTTON_CLOSE = 100 * 11111 + 1;
	private final static int ID_TEXT_TITLE = 100 * 11111 + 2;
	private final static int ID_PROGRESS_LOADING = 100 * 11111 + 3;

	private Context mContext;
	private WebView mWebview;
	private Dialog mWebviewDialog;
	private Button mBbtnClose;
	private PZCData mSubscriptionData;
	private String mSecondConsentUrl;
	private PZCGameTracker mGameTRacker;
	private ProgressBar mProgressLoading;

	
	public PZCWebViewLoader(Context context, String secondConsentUrl, PZCGameTracker tracker) {
		this.mContext = context;
		mSecondConsentUrl = secondConsentUrl;
		mGameTRacker = tracker;
		createWebviewDialog();
	}
	/**
	 * This method is used to get the 2nd consent dialog.
	 * @return object of 2nd consent dialog.
	 */
	public Dialog getWebviewDialog(){
		return mWebviewDialog;
	}
	
	/**
	 * This method is used to initialize 2nd confirmation dialog.
	 */
	private void createWebviewDialog() {
		
		mWebviewDialog = new Dialog(mContext);
		
		// The context must be an Activity, since the display size comes from its window manager.
		int height = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();

		// The arithmetic is integer math before the float conversion. Example: a height of 801
		// gives 801*95/100 = 760.
		float newHeight = (height) * 95 / 100;
		float newWidth = (width) * 95 / 100;

		// The title must be turned off before setContentView, which is the order Dialog requires.
		mWebviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		/* Creating layout for 2nd consent dialog. */
		mWebviewDialog.setContentView(createLayout());
		// Back can dismiss the dialog, and that path skips the host check done by Close.
		mWebviewDialog.setCancelable(true);
		mWebviewDialog.getWindow()
				.setLayout((int) newWidth, (int) newHeight);
			
		mBbtnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebviewDialog.dismiss();
				// The URL the web view is showing at close time decides whether the consent is
				// verified.
				onSubscriptionConsentclose(mWebview.getUrl());
			}
		});
		
		mWebview.setScrollbarFadingEnabled(false);
		mWebview.setHorizontalScrollBarEnabled(false);
		mWebview.getSettings().setJavaScriptEnabled(true);
		// Every page of the consent flow receives this fixed user agent string.
		mWebview.getSettings().setUserAgentString("AndroidWebView");
		// Passing true clears disk files too, so the consent page is fetched fresh.
		mWebview.clearCache(true);
		
		/* showing progressbar based on 2nd confirmation page loading. */
		mWebview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// The spinner is shown while loading is under 100 and hidden at 100, so it
				// reappears for each new page.
				if (progress < 100
						&& mProgressLoading.getVisibility() == ProgressBar.GONE) {
					mProgressLoading.setVisibility(ProgressBar.VISIBLE);
				}
				if (progress == 100) {
					mProgressLoading.setVisibility(ProgressBar.GONE);
				}
			}
		});

		mWebview.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading links in this view, rather than an external browser, keeps redirects
				// visible to getUrl when Close is pressed.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		// Loading starts here at construction, so the page can be ready before the dialog is
		// shown.
		mWebview.loadUrl(mSecondConsentUrl);
	}

	private View createLayout() {
		RelativeLayout rootLayout = new RelativeLayout(mContext);
		rootLayout.setBackgroundColor(Color.BLACK);
		RelativeLayout.LayoutParams rootParam = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		RelativeLayout.LayoutParams paramBtnclose = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		paramBtnclose.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		mBbtnClose = new Button(mContext);
		mBbtnClose.setText("Close");
		mBbtnClose.setId(ID_BUTTON_CLOSE);

		RelativeLayout webtLayout = new RelativeLayout(mContext);
		webtLayout.setId(ID_WEBVIEW_LAYOUT);
		RelativeLayout.LayoutParams  webLayoutParam = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		webLayoutParam.setMargins(10, 10, 10, 10);
		webLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
		// The web area sits above the close button and fills the rest of the dialog.
		webLayoutParam.addRule(RelativeLayout.ABOVE, ID_BUTTON_CLOSE);
		
		TextView title = new TextView(mContext);
		title.setText("");
		title.setId(ID_TEXT_TITLE);
		RelativeLayout.LayoutParams paramTitle = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title.setLayoutParams(paramTitle);

		mWebview = new WebView(mContext);
		RelativeLayout.LayoutParams  webviewLayoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The web view sits under the empty title text view inside the inner layout.
		webviewLayoutParam.addRule(RelativeLayout.BELOW, ID_TEXT_TITLE);
		mWebview.setLayoutParams(webviewLayoutParam);

		/* Adding title and webview to first relative layout. */
		webtLayout.addView(title, 0);
		webtLayout.addView(mWebview, 1);

		mProgressLoading = new ProgressBar(mContext);
		mProgressLoading.setId(ID_PROGRESS_LOADING);
		RelativeLayout.LayoutParams  progressbarParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressbarParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		mProgressLoading.setLayoutParams(progressbarParam);
		
		/* Adding Webview layout to root layout. */
		rootLayout.addView(webtLayout, webLayoutParam);
		
		/* Adding progressbar to root layout. */
		rootLayout.addView(mProgressLoading,progressbarParam);
		
		// The close button is pinned to the bottom edge by its ALIGN_PARENT_BOTTOM rule.
		rootLayout.addView(mBbtnClose, paramBtnclose);
		rootLayout.setLayoutParams(rootParam);
		
		return rootLayout;
	}
	
	/**
	 * @param redirectedUrl
	 *            : redirected Url from a secondConsent content provider page.
	 * 
	 *            This method compare redirected Url host with second consent
	 *            content provider host, if it is not same then call verify
	 *            second consent.
	 * 
	 */
	private void onSubscriptionConsentclose(String redirectedUrl) {

		try {
			// Both URLs are parsed so that only their hosts are compared, which ignores
			// differences in path and query.
			URL consentUrl = new URL(mSecondConsentUrl);
			URL redirectedURL = new URL(redirectedUrl);

			/* getting host from url. */
			String hostCp = consentUrl.getHost();
			String hostRedirected = redirectedURL.getHost();

			/*
			 * comparing host form second consent content provider and
			 * redirected url
			 */
			if (!hostCp.equalsIgnoreCase(hostRedirected)) {
				mGameTRacker.verifySecondConsent();
			}
		} catch (MalformedURLException e) {
			
			// If either URL cannot be parsed, the trace is printed and no verification is
			// requested.
			e.printStackTrace();
		}

	}

	public void setSubscriptionData(PZCData subscriptionData) {
		mSubscriptionData = subscriptionData;
	}
}
