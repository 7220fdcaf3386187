/*
 * Runs a web challenge either in an embedded WebView or by handing the URL to an outside browser,
 * using a Custom Tabs session when a provider service is bound. startChallenge first tries to
 * launch an installed app, then chooses between the intent and the url, and either loads the
 * result in the WebView or passes it to openUrlExternal. Both paths replace the __ANDROID_ID__ and
 * __ANDROID_ADID__ placeholders before loading. In the WebView, navigations to the goal, abort or
 * remove URLs end the challenge, and page-load timestamps drive a two-phase progress bar and the
 * ONSHOW rule. For external visits, Custom Tabs navigation events set flags that onResume turns
 * into completion or cancellation, and the complete and cancel overloads decide the outcome from
 * the component's completionType.
 */
package de.zalvatra.app.challenges_v2.web;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.belvivel.log.Ln;
import de.zalvatra.app.R;
import de.zalvatra.app.challenges_v2.AChallengeImpl;
import de.zalvatra.app.challenges_v2.CompletionType;
import de.zalvatra.app.model.AppModel;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;
import de.zalvatra.app.model.components.challenge.WebChallengeComponent;

import org.chromium.customtabsclient.shared.CustomTabsHelper;
import org.chromium.customtabsclient.shared.ServiceConnection;
import org.chromium.customtabsclient.shared.ServiceConnectionCallback;

public class WebChallengeImpl extends AChallengeImpl {

	private WebView webView;
	private Toolbar toolbar;
	private CustomTabsClient client;
	private CustomTabsSession customTabsSession;
	private CustomTabsServiceConnection connection;
	/**
	 * URL waiting for the Custom Tabs client to connect; it is cleared when onServiceConnected
	 * opens it or when the two-second fallback in openUrlExternal fires.
	 */
	private String pendingUrl;
	private ProgressView progressBar;
	/**
	 * Millisecond timestamps where zero means "not yet". loadStarted is set on the first page
	 * start, siteLoaded on the first finish after that, and siteShown when the fill animation
	 * ends. A non-zero siteShown lets an ONSHOW cancel count as completion.
	 */
	private long siteLoaded=0;
	private long loadStarted=0;
	private long siteShown=0;
	/**
	 * True only after bindCustomTabsService succeeded, and until a disconnect or unbind resets it.
	 */
	private boolean serviceBound;
	/**
	 * Back-confirmation dialog currently on screen; onPause dismisses it.
	 */
	private AlertDialog alert;
	
	@Override
	public void setChallenge(ChallengeComponent challenge) {
		super.setChallenge(challenge);
		// startChallenge and all complete and cancel paths dereference web, so setChallenge must
		// run before any of them.
		web=challenge.getFirst(WebChallengeComponent.class);
	}
	
	private WebChallengeComponent web;
		
	@Override
	public void startChallenge() {
		
		if (launchAndroidApp(web.playPackage, web.intent)) return;
		
		String url=web.url;
		if (web.intent!=null && !web.intent.toLowerCase().startsWith("open://") && web.intent.trim().length()>0) {
			Ln.d("using intent instead of url");
			url=web.intent;
		}
		if (web.openExternally) {
			final String surl=url;
			Ln.i("opening externally");
			// Placeholder substitution for this path happens later, in openUrlExternalReal.
			openUrlExternal(surl);
		} else {
			toolbar.setVisibility(View.VISIBLE);
			webView.getSettings().setJavaScriptEnabled(true);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
				webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
			}
			webView.requestFocus(View.FOCUS_DOWN);
			// Re-requests focus on each down or up touch when the view has lost it. Returning
			// false still lets the WebView handle the touch itself.
			webView.setOnTouchListener((v, e) -> {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }

                return false;
            });
			progressBar.setVisibility(View.VISIBLE);
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					// Progress is tracked only between the first page start and the first finish.
					// For example, newProgress 60 sets the bar to 0.3.
					if (siteLoaded!=0 || loadStarted==0) return;
					// loading fills the first half of the progress bar
					progressBar.setProgress(newProgress/100.0f*0.5f);
				}
			});
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					
					// Only the first finish after a recorded start counts. Later pages are ignored
					// because siteLoaded is already non-zero.
					if (siteLoaded!=0 || loadStarted==0) return;
					Ln.d("site loaded");
					
					siteLoaded=System.currentTimeMillis();
					// Fills the second half of the bar over one second. When that animation ends,
					// it marks siteShown and fades the bar out over 500 ms.
					ValueAnimator va = ValueAnimator.ofFloat(0.5f, 1f);
					va.addUpdateListener(animation -> {
                        float v = (Float) animation.getAnimatedValue();
                        progressBar.setProgress(v);
                    });
					va.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
	
						}
	
						@Override
						public void onAnimationEnd(Animator animation) {
							siteShown=System.currentTimeMillis();
							Ln.d("site shown");
							ValueAnimator va = ValueAnimator.ofFloat(1f, 0f);
							va.addUpdateListener(ani -> {
                                float v = (Float) ani.getAnimatedValue();
                                progressBar.setAlpha(v);
                            });
							va.setDuration(500);
							va.start();
						}
	
						@Override
						public void onAnimationCancel(Animator animation) {
	
						}
	
						@Override
						public void onAnimationRepeat(Animator animation) {
	
						}
					});
					va.setDuration(1000);
					va.start();
				}
	
				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
	
					super.onPageStarted(view, url, favicon);
					// Only the first page start is recorded; later redirects and navigations keep
					// the original time.
					if (loadStarted!=0) return;
					Ln.d("load started");
					loadStarted=System.currentTimeMillis();
				}
	
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true stops the WebView from loading the URL itself. Only the final
					// fall-through sets false.
					boolean handled=true;
					Ln.d("should override - url: %s current goal url: %s",url,web.goalUrl);
					if (web.goalUrl!=null && url!=null && url.contains(web.goalUrl)) {
						completeChallenge(false);
					} else if (web.abortGoalUrl!=null && url!=null && url.contains(web.abortGoalUrl)) {
						cancelChallenge();
					} else if (web.removeGoalUrl!=null && url!=null && url.contains(web.removeGoalUrl)) {
						cancelChallenge();
						// After the cancel, publishes the campaign id on AppModel's
						// removeCampaignFromStack stream.
						AppModel.instance().removeCampaignFromStack.onNext(challenge.campaignId);
					} else {
						if (url!=null) {
							if (url.startsWith("mailto:")) {
								
								Intent intent = new Intent(Intent.ACTION_VIEW);        
				                intent.setData(Uri.parse(url));
				                if (context!=null) context.startActivity(Intent.createChooser(intent, "Email Senden"));
				                else Ln.e("context null!");
				                return true;
				            } else if (url.startsWith("tel:")) {
				            	Intent intent = new Intent(Intent.ACTION_VIEW);        
				                intent.setData(Uri.parse(url));
				                if (context!=null) context.startActivity(intent);
				                else Ln.e("context null!");
				                return true;
				            } else if (url.startsWith("market://")) {
				            	// Leaves the challenge with forceOnBackStack set before handing
				            	// the store link to another app.
				            	cancelChallenge(true);
				            	Intent intent = new Intent(Intent.ACTION_VIEW);
				            	intent.setData(Uri.parse(url));
				            	if (context!=null) context.startActivity(intent);
				            	else Ln.e("context null!");
				            	return true;
				            } else if (url.startsWith("xhttp://") || url.startsWith("xhttps://")) {
			            		cancelChallenge(true,CompletionType.NEVER);
			            		// strip the leading "x" and open the real url in an outside app
			            		Intent intent = new Intent(Intent.ACTION_VIEW);
				            	intent.setData(Uri.parse(url.substring(1)));
				            	if (context!=null) context.startActivity(intent);
				            	else Ln.e("context null!");
				            	return true;				            	
				            } else if (url.startsWith("openandroidapp://")) {
				            	// The text after the prefix is used as the package name. On
				            	// success launchAndroidApp completes the challenge; on failure the
				            	// dialog cancels it once dismissed.
				            	String app=url.replace("openandroidapp://","");
				            	if (!launchAndroidApp(app,"open://")) {
					            	new AlertDialog.Builder(context)
									.setMessage("Fehler: Der automatische Start der App hat leider nicht geklappt.")
									.setNeutralButton("OK", null)
									.setOnDismissListener(new DialogInterface.OnDismissListener() {
										
										@Override
										public void onDismiss(DialogInterface dialog) {
											cancelChallenge(false);
										}
									})
									.create().show();
								}
				            	return true;
				            }
						}
						
						handled=false;
					}
					
					return handled;
				}
	
			});
			// Missing IDs become empty strings. For example, "?id=__ANDROID_ID__" turns into
			// "?id=" when getAndroidID returns null.
			final String androidId = getAndroidID()==null?"":getAndroidID();
			final String adId = AppModel.instance().advertisingId==null?"":AppModel.instance().advertisingId;
			String surl = url.replace("__ANDROID_ID__",androidId).replace("__ANDROID_ADID__",adId);
			webView.loadUrl(surl);
		}

	}

	
	/**
	 * externalUrlLaunched marks an attempted outside launch for onResume. The navigation flags are
	 * set only by NavigationCallback events from a Custom Tabs session.
	 */
	private boolean externalUrlLaunched;
	private boolean navigationStarted;
	private boolean navigationFinished;
	
	private void openUrlExternal(final String url) {
		// Three cases: with no bound service it opens at once; while bound but not yet connected
		// it waits for onServiceConnected with a timeout; with a connected client it opens
		// directly.
		if (!serviceBound) {
			Ln.d("no service, opening");
			openUrlExternalReal(url);
		} else if (client==null) {
			Ln.d("service bound");
			Ln.d("client is null, starting with timeout");
			pendingUrl=url;
			// fall back to opening without a session if the service does not connect in time
			new Handler().postDelayed(() -> {
                // Does nothing if onServiceConnected already opened the URL (pendingUrl cleared)
                // or a launch already happened.
                if (pendingUrl==null || externalUrlLaunched) {

                } else {
                    Ln.d("time is up and it seems the service didnt connect, oh well");
                    pendingUrl = null;
                    openUrlExternalReal(url);
                }
            }, 2 * 1000);
		} else {
			Ln.d("service bound");
			Ln.d("client already created, opening");
			openUrlExternalReal(url);
		}				
			
	}
	
	private void openUrlExternalReal(String url) {
		
		try {
			Ln.d("open url external: "+url);
			// A null or empty URL returns without launching and without setting
			// externalUrlLaunched.
			if (url==null || url.length()==0) return;
			final String androidId = getAndroidID()==null?"":getAndroidID();
			final String adId = AppModel.instance().advertisingId==null?"":AppModel.instance().advertisingId;
			String turl=url.replace("__ANDROID_ID__",androidId);
			turl=turl.replace("__ANDROID_ADID__",adId);
			Ln.d("transformed url: "+turl);
			// This is set before launching so that onResume treats the next return as the end of
			// the external visit. It is cleared again if the launch below throws.
			externalUrlLaunched=true;
			String packageNameToBind = CustomTabsHelper.getPackageNameToUse(context);
			// getSession returns null when no client is connected. The tab then opens without a
			// session, so no navigation events arrive and onResume will complete.
			if (web.useCustomTabs && packageNameToBind!=null) {
				Ln.d("trying to open directly with chrome "+packageNameToBind);
	            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(getSession())
	            .setToolbarColor(0xFF212121)
	            .setShowTitle(false)
	            .build();
	            
	            CustomTabsHelper.addKeepAliveExtra(context, customTabsIntent.intent);
	            customTabsIntent.intent.setPackage(packageNameToBind);
	            try {
	            	customTabsIntent.launchUrl(activity, Uri.parse(turl));
	            } catch (ActivityNotFoundException ex) {
	            	Ln.d(ex);
	    			// retry without restricting the intent to the custom tabs package
	    			customTabsIntent.intent.setPackage(null);
	       			customTabsIntent.launchUrl(activity, Uri.parse(turl));
	     		} 
	            
			} else {
				Ln.d("no package name, using old way");
				// A plain VIEW intent reports no navigation events, so navigationStarted stays
				// false.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(turl)));
			}
		} catch (Exception e) {
			// Any failure clears the launch flag so onResume won't judge the visit, then cancels
			// the challenge.
			e.printStackTrace();
			externalUrlLaunched=false;
			cancelChallenge();
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		if (webView!=null) webView.onResume();
		// On return from an external visit: if no navigation event was seen, it completes; if
		// navigation started and finished, it completes; if it started but never finished, it
		// cancels.
		if (externalUrlLaunched) {
			if (!navigationStarted) completeChallenge(false);
			else if (navigationFinished) completeChallenge(false);
			else cancelChallenge(false);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (webView!=null) webView.onPause();
		// Dismissing can throw if the window is already gone. Errors are ignored and the reference
		// is cleared either way.
		if (alert!=null) {
			try {
				alert.dismiss();
			} catch (Exception ignored) {
				
			}
			alert=null;
		}
	}
	
	@Override
	public boolean onBack() {
        Ln.d("Web Challenge on Back");
		// Walks back through WebView history first. It always returns true, so the back press is
		// consumed here.
		if (webView != null && webView.canGoBack()) {
            webView.goBack();
		} else {
            handleBackDialog();
		}
		return true;
	}

    private void handleBackDialog() {

        // Asks for confirmation only under ONSHOW before the page has been shown. Once siteShown
        // is set, cancelChallenge completes instead, so no warning is needed.
        if (web.completionType==CompletionType.ONSHOW && siteShown==0) {
            alert=new AlertDialog.Builder(context).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    alert=null;
                }
            })
                    .setMessage(R.string.webchallenge_backdialog_title)

                    .setNegativeButton(R.string.webchallenge_backdialog_stay, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.webchallenge_backdialog_back, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            cancelChallenge();
                        }
                    })
                    .create();

            alert.show();
        } else {
            cancelChallenge();
        }
    }
	    
	private CustomTabsSession getSession() {				
		// Without a client, any cached session is dropped, so a later connection creates a new
		// one.
		if (client == null) {
			Ln.d("client is null");
			customTabsSession = null;
		} else if (customTabsSession == null) {
			Ln.d("creating new session");
			// The session is tied to a NavigationCallback, which is how the navigation flags get
			// set.
			customTabsSession = client.newSession(new NavigationCallback());
		}
		Ln.d("custom tabs session: "+customTabsSession);
		return customTabsSession;
	}
	
	
	private class NavigationCallback extends CustomTabsCallback {
		@Override
		public void onNavigationEvent(int navigationEvent, Bundle extras) {
			// Only STARTED and FINISHED change state. After an abort or failure that follows a
			// start, navigationFinished stays false and onResume cancels.
			switch (navigationEvent) {
				case CustomTabsCallback.NAVIGATION_STARTED:
					navigationStarted=true;
					Ln.d("Navigation Started "+extras);
					break;
				case CustomTabsCallback.NAVIGATION_FAILED:
					Ln.d("Navigation Failed "+extras);
					break;
				case CustomTabsCallback.NAVIGATION_FINISHED:
					Ln.d("Navigation finished "+extras);
					navigationFinished=true;
					break;
				case CustomTabsCallback.NAVIGATION_ABORTED:
					Ln.d("Navigation aborted "+extras);
					break;
				default:
					Ln.d("UNKNOWN Navigation event "+navigationEvent+" : "+extras);
					break;
			}
		}
		
		@Override
		public void extraCallback(String callbackName, Bundle args) {
			super.extraCallback(callbackName, args);
			Ln.d("extras "+callbackName+" : "+args);
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindCustomTabsService();
	}
	
	
	private void bindCustomTabsService() {
		// Binds at most once while a client exists; onServiceDisconnected and unbind clear client
		// again.
		if (client != null) return;
		Ln.d("binding new custom tabs service");
		
		String packageNameToBind = CustomTabsHelper.getPackageNameToUse(context);
		if (packageNameToBind == null) {
			Ln.e("no package name to bind");
			return;
		}
		Ln.d("binding to package name: "+packageNameToBind);
				
		connection = new ServiceConnection(new ServiceConnectionCallback() {

			@Override
			public void onServiceConnected(CustomTabsClient c) {
				Ln.d("custom tabs service connected");
				client = c;
					
				// Opens the deferred URL once connected. Clearing pendingUrl also makes the
				// two-second fallback skip.
				if (pendingUrl!=null) {						
					openUrlExternalReal(pendingUrl);
					pendingUrl=null;
				}
			}

			@Override
			public void onServiceDisconnected() {
				Ln.d("custom tabs service disconnected");
				client = null;
				serviceBound=false;
			}
		});
		// On a failed bind, connection is nulled so unbindCustomTabsService skips unbindService.
		serviceBound = CustomTabsClient.bindCustomTabsService(context, packageNameToBind,
				connection);
		if (serviceBound) {
			Ln.d("custom tabs service bound");
		} else {
			connection = null;
			Ln.e("custom tabs service could not be bound");					
		}
	}
	
	private void unbindCustomTabsService() {
	    // Cleared first so openUrlExternal opens directly even when no connection existed.
	    serviceBound = false;
	    if (connection != null) {
	    	Ln.d("unbdinding custom tabs service");
	        context.unbindService(connection);
	        client = null;
	        customTabsSession = null;
	    }
	}
	
	@Override
	public void onDestroy() {
		unbindCustomTabsService();
		super.onDestroy();
	}
	

	private boolean launchAndroidApp(String pkg, String intentS) {
		boolean launched = false;
		Ln.d("launchAndroidApp: %s : %s",pkg, intentS);
		
		PackageManager manager = AppModel.instance().applicationContext.getPackageManager();

		if (manager != null && pkg != null && !pkg.equals("") ) {	
			
			if (intentS == null || !intentS.trim().equalsIgnoreCase("open://")) {
				Ln.e("not implemented", intentS);	
			} else {
				Ln.d("trying to launch "+pkg);
				Intent intent = manager.getLaunchIntentForPackage(pkg);
				if (intent != null) {
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
				}
				if (intent == null) {
					Ln.e("could not launch %s",pkg);
				} else {
					
					final Intent sintent=intent;
            	
					// Completes with forceOnBackStack set before starting the other app's
					// activity.
					completeChallenge(true);
					context.startActivity(sintent);
					launched=true;
				} 
			}
		}					
		return launched;
	}
	
@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.web_view2, container, false);
		webView = v.findViewById(R.id.webView);
		toolbar = v.findViewById(R.id.toolbar);

		toolbar.setNavigationOnClickListener(view -> {
            Ln.d("nav");
            handleBackDialog();
        });
		// The toolbar stays hidden and the bar invisible until startChallenge picks the embedded
		// path.
		toolbar.setVisibility(View.GONE);
		progressBar = v.findViewById(R.id.progressView);
		progressBar.setProgress(0f);
		progressBar.setVisibility(View.INVISIBLE);
		return v;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the WebView. onResume, onPause and onBack check webView for null after this.
		if (webView!=null) webView.destroy();
		webView=null;
		toolbar=null;
	}
	
	public String getAndroidID() {
		// May return null; both URL builders replace null with an empty string.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);			
	}
	
	@Override
	protected void completeChallenge() {
		completeChallenge(false);
	}
	
	
	public void completeChallenge(boolean forceOnBackStack) {
		completeChallenge(forceOnBackStack, CompletionType.DEFAULT);
	}
	
	
	public void completeChallenge(boolean forceOnBackStack, CompletionType defaultCompletionType) {
		Ln.d("completionType "+web.completionType+", default "+defaultCompletionType);
		// Writes the default back into the component, so the choice sticks for later calls. For
		// example, DEFAULT with default NEVER becomes NEVER, and this completion turns into a
		// plain cancel. Callers passing DEFAULT leave it unchanged.
		if (web.completionType==CompletionType.DEFAULT) web.completionType=defaultCompletionType;
				
		if (web.completionType == CompletionType.NEVER) {
			super.cancelChallenge();
		} else {
			challenge.forceOnBackStack=forceOnBackStack;
			super.completeChallenge();
		}
	}
	
	@Override
	protected void cancelChallenge() {
		cancelChallenge(false);
	}
	
	public void cancelChallenge(boolean forceOnBackStack) {
		cancelChallenge(forceOnBackStack, CompletionType.DEFAULT);
	}
	
	
	public void cancelChallenge(boolean forceOnBackStack, CompletionType defaultCompletionType) {
		Ln.d("completionType "+web.completionType+", default "+defaultCompletionType);
		if (web.completionType==CompletionType.DEFAULT) web.completionType=defaultCompletionType;

		// Under ALWAYS every cancel becomes a completion that keeps forceOnBackStack. Under ONSHOW
		// it completes only after siteShown is set, with forceOnBackStack false. Otherwise it is a
		// real cancel.
		if (web.completionType==CompletionType.ALWAYS) {
			challenge.forceOnBackStack=forceOnBackStack;
			completeChallenge(forceOnBackStack);
		}
		else if (web.completionType==CompletionType.ONSHOW && siteShown!=0) completeChallenge();
		else super.cancelChallenge();
	}
	
	@Override
	public boolean onDismissNotFinished() {
		// Dismissal goes through cancelChallenge, so under ALWAYS or a shown ONSHOW page it still
		// completes.
		Ln.d("dismiss not finished");
		cancelChallenge();		
		return true;
	}
	
}
