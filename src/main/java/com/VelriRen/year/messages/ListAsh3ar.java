/*
 * Shows one array of message templates, both as a list and as a swipeable pager, and lets the user
 * copy, share, text or rate the message on screen. onCreate reads the type and lang extras and
 * loads the animations. It then calls findViews, which binds the views, takes the array from the
 * application object and builds both adapters; setTitle, registerListeners, setUpView and setTab
 * follow. The field postion holds the index of the message on screen: list taps and page swipes
 * write it, and all four action buttons read it. Back returns from the pager to the list; from the
 * list it opens a rank dialog, whose Later button requests an interstitial ad that onReceiveAd
 * shows.
 */
package com.VelriRen.year.messages;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.VelriRen.facebookConnector.FacebookConnector;
import com.VelriRen.facebookConnector.SessionEvents;
import com.VelriRen.year.messages.db.MessageTemplate;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.InterstitialAd;

public class ListAsh3ar extends Activity implements AdListener {
	private static final String			FACEBOOK_APPID				= "YOUR_FACEBOOK_APP_ID";
	private static final String			FACEBOOK_PERMISSION			= "publish_stream";
	/**
	 * Created on the main thread when the activity is constructed, so runnables posted to it from
	 * the posting worker thread run on the UI thread, where a toast can be shown.
	 */
	private final Handler				mFacebookHandler			= new Handler();
	public static String				KEY_TYPE					= "com.VelriRen.romance.messages.listAsh3ar.type";
	ListView							lstContent;
	MessageTemplate[]					messages;
	String[]							strMessages;
	Button								btnCopy, btnShare, btnRank, btnSend;
	Animation							animTitle, animFlowers_translate, animToLeft, animToRight, animFromLeft, animFromRight, animToBottom, animFromBottom;
	ImageView							imgTitle, imgFlowers;
	private FacebookConnector			facebookConnector;
	int									type, language;
	Handler								myHandler;
	MyApplication						myApp;
	MessagesParameters					messagesParameters;
	RelativeLayout						rlControls, rlListMessages, rlPagerMessages;
	private ViewPager					mPager;
	private PagerAdapter				mPagerAdapter;
	private InterstitialAd				interstitial;

	/**
	 * Posted by postMessageInThread only after postMessageOnWall returns without throwing, so this
	 * toast appears only for a successful post.
	 */
	final Runnable						mUpdateFacebookNotification	= new Runnable() {
																		public void run() {
																			Toast.makeText(ListAsh3ar.this, "تم نشر الرسالة", Toast.LENGTH_LONG).show();
																		}
																	};
	/**
	 * Zero-based index into messages of the message on screen, shared by the list click listener,
	 * the page change listener, the back handler and every action button; it starts at 0, matching
	 * setUpView.
	 */
	int									postion						= 0;
	TextView							txtCurrent, txtPrevious, txtNext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		myApp = (MyApplication) getApplication();
		myApp.log();
		// The connector is built with the app id and a single permission; postMessage uses its
		// session state and login.
		facebookConnector = new FacebookConnector(FACEBOOK_APPID, this, getApplicationContext(), new String[] { FACEBOOK_PERMISSION });

		overridePendingTransition(R.anim.rail, R.anim.disappear);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// With no extra, type is 0, which setTitle maps to the launcher icon.
		type = getIntent().getIntExtra(KEY_TYPE, 0);
		// A lang of 0 left-aligns the pager text and any other value right-aligns it; the value is
		// also passed along when a rating is saved.
		language=getIntent().getIntExtra("lang", 0);
		// The layout must be set before findViews runs, or findViewById returns null for every
		// view.
		setContentView(R.layout.listviwer);

		/** ** loading Animation ******* */
		animTitle = AnimationUtils.loadAnimation(this, R.anim.playing_title);
		animFlowers_translate = AnimationUtils.loadAnimation(this, R.anim.flower_anim);
		animToLeft = AnimationUtils.loadAnimation(this, R.anim.to_left);
		animToRight = AnimationUtils.loadAnimation(this, R.anim.to_right);
		animFromLeft = AnimationUtils.loadAnimation(this, R.anim.from_left);
		animFromRight = AnimationUtils.loadAnimation(this, R.anim.from_right);
		animToBottom = AnimationUtils.loadAnimation(this, R.anim.to_bottom);
		animFromBottom = AnimationUtils.loadAnimation(this, R.anim.from_bottom);

		/** ** find views ******** */
		findViews();
		// Runs after findViews because it needs imgTitle bound; findViews in turn starts animTitle
		// and animFlowers_translate, so the animations must be loaded before it.
		setTitle();
		/** ** register listeners ******** */
		registerListeners();

		// Resets the counters to 1, 2 and blank for page 0, the pager's first page.
		setUpView();
		// Registers the page listener that keeps the counters and postion in step with swipes.
		setTab();

		/** ** init fields ******** */
		messagesParameters = new MessagesParameters(this);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	private void setTitle() {
		Log.d("ListAsh3ar", "type= " + type);
		// Types 1 to 5 get their own title image, 0 gets the icon, and any other value, negatives
		// included, falls to the default image.
		switch (type) {
		case 0:
			imgTitle.setImageResource(R.drawable.icon);
			break;
		case 1:
			imgTitle.setImageResource(R.drawable.ttl_love);
			break;
		case 2:
			imgTitle.setImageResource(R.drawable.ttl_sho2);
			break;
		case 3:
			imgTitle.setImageResource(R.drawable.ttl_3etab);
			break;
		case 4:
			imgTitle.setImageResource(R.drawable.ttl_23tzar);
			break;
		case 5:
			imgTitle.setImageResource(R.drawable.ttl_sol7);
			break;
		default:
			imgTitle.setImageResource(R.drawable.ttl_ahs3ar);
			break;
		}
	}

	/** Method to check whether a package is valid or not */
	public boolean isAppValid(String packagename) {
		// Stays false unless getApplicationInfo finds the package; NameNotFoundException is
		// swallowed, so an unknown name yields false. The label lookup is only logged.
		boolean is_app_exists = false;
		PackageManager packageManager = getPackageManager();
		try {
			ApplicationInfo info = packageManager.getApplicationInfo(packagename, 0);
			String str = null;
			if (info != null) {
				str = (String) packageManager.getApplicationLabel(info);
			} else {
				str = "(unknown)";
			}
			Log.d("MyPACKAGESINFO", "  applicationName  " + str);

			is_app_exists = true;
		} catch (NameNotFoundException e) {
		}

		return is_app_exists;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void registerListeners() {
		// The same listener class is also set in findViews; the later call replaces the earlier
		// one.
		lstContent.setOnItemClickListener(new MyOnItemClickedListener());

		btnCopy.setOnClickListener(new OnClickListener() {

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v) {
				// Before Honeycomb only the older text clipboard exists; from Honeycomb on, the
				// text goes in as a plain ClipData. Both paths copy messages[postion].
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(messages[postion].getText());
				} else {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("text label", messages[postion].getText());
					clipboard.setPrimaryClip(clip);
				}
			}
		});
		btnShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String items[] = new String[] { "Facebook", "Other" };
				new AlertDialog.Builder(ListAsh3ar.this).setIcon(R.drawable.ic_launcher).setTitle("شارك عن طريق").setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialoginterface, int i) {
						// Item 0 is the Facebook entry and item 1 opens the system share chooser,
						// with a single space as subject and the message as body.
						if (i == 0) {
							// post on facebook
							postMessage(messages[postion].getText() + "");
						} else {
							Intent sharingIntent = new Intent(Intent.ACTION_SEND);
							sharingIntent.setType("text/plain");
							String shareBody = " ";
							sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
							sharingIntent.putExtra(Intent.EXTRA_TEXT, messages[postion].getText());
							startActivity(Intent.createChooser(sharingIntent, "شارك الرسالة عن طريق"));
						}

					}
				}).show();

			}
		});
		btnSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Appending an empty string turns the value of getText into a String for sendSMS.
				sendSMS(messages[postion].getText() + "");
			}
		});
		btnRank.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View layouth = inflater.inflate(R.layout.rank, (ViewGroup) findViewById(R.id.rank));

				AlertDialog.Builder builder = new AlertDialog.Builder(ListAsh3ar.this);
				builder.setView(layouth);

				final RatingBar rateBar = (RatingBar) layouth.findViewById(R.id.rateBar);
				builder.setNeutralButton("تقييم", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The rating is truncated toward zero, so 3.5 stars is stored as 3.
						int rate = (int) rateBar.getRating();
						// The rank is saved through the application with the message id, type and
						// language; the in-memory template is then updated and the list adapter
						// notified, so the list redraws with the new rank.
						myApp.setRank(messages[postion].getId(), rate,type, language);
						messages[postion].setRank(rate);
						((ArrayAdabter_Messages) lstContent.getAdapter()).notifyDataSetChanged();

					}
				});
				builder.show();
			}
		});
	}

	private void findViews() {
		imgTitle = (ImageView) findViewById(R.id.imgtitle);
		imgFlowers = (ImageView) findViewById(R.id.imgFlowers);
		lstContent = (ListView) findViewById(R.id.lstContent);
		btnCopy = (Button) findViewById(R.id.btnCopy);
		btnShare = (Button) findViewById(R.id.btnShare);
		btnRank = (Button) findViewById(R.id.btnRate);
		btnSend = (Button) findViewById(R.id.btnSend);
		txtCurrent = (TextView) findViewById(R.id.txtCurrent);
		txtPrevious = (TextView) findViewById(R.id.txtPrevious);
		txtNext = (TextView) findViewById(R.id.txtNext);
		mPager = (ViewPager) findViewById(R.id.pager);

		// The switch has only a default branch, so every type loads ramadanMessages.
		switch (type) {
		case 0:
		default:
			messages = myApp.ramadanMessages;
			break;
		}
		// the adapter is made once messages is set, as it reads messages
		mPagerAdapter = new ScreenSlidePagerAdapter();
		// The pager adapter reads messages on each call, so messages must be assigned before the
		// adapter is set.
		mPager.setAdapter(mPagerAdapter);
		// Must run before the list adapter is built, which takes strMessages alongside messages.
		fetchStringArray();
		ArrayAdabter_Messages adabter = new ArrayAdabter_Messages(ListAsh3ar.this, strMessages, messages);
		lstContent.setAdapter(adabter);
		lstContent.setOnItemClickListener(new MyOnItemClickedListener());

		rlListMessages = (RelativeLayout) findViewById(R.id.rlListMessages);
		rlPagerMessages = (RelativeLayout) findViewById(R.id.rlMessagesPager);
		rlControls = (RelativeLayout) findViewById(R.id.rlControls);
		imgTitle.startAnimation(animTitle);
		imgFlowers.startAnimation(animFlowers_translate);
	}

	private void sendSMS(final String smsBody) {
		try {
			// Opens the messaging app with sms_body prefilled; if startActivity throws, for
			// example because no app handles the intent, a toast is shown instead.
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.putExtra("sms_body", smsBody);

			sendIntent.setType("vnd.android-dir/mms-sms");
			startActivity(sendIntent);
		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
			ex.printStackTrace();
		}
	}

	void postMessage(final String msg) {
		// With a valid session the post starts at once; otherwise a listener is added to
		// SessionEvents and login is started, and the post runs only on onAuthSucceed. Nothing is
		// done on onAuthFail.
		if (facebookConnector.getFacebook().isSessionValid()) {
			postMessageInThread(msg);
		} else {
			SessionEvents.AuthListener listener = new SessionEvents.AuthListener() {
				@Override
				public void onAuthSucceed() {

					postMessageInThread(msg);
				}

				@Override
				public void onAuthFail(String error) {
				}
			};
			SessionEvents.addAuthListener(listener);
			facebookConnector.login();
		}
	}

	private void postMessageInThread(final String msg) {
		// The toast is shown on the caller's thread before the worker starts.
		Toast.makeText(ListAsh3ar.this, "يتم نشر الرسالة الان", Toast.LENGTH_SHORT).show();
		// The network post runs off the main thread; success is reported back through
		// mFacebookHandler, and an exception is only logged, so no confirmation toast appears.
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					Log.d("face", "posting msg name");
					facebookConnector.postMessageOnWall(msg);
					mFacebookHandler.post(mUpdateFacebookNotification);
				} catch (Exception ex) {
					Log.e("face", "Error sending msg", ex);
				}
			}
		};
		t.start();
	}

	private void fetchStringArray() {
		// Builds a parallel array of texts with the same indices as messages; an empty messages
		// array gives an empty array.
		strMessages = new String[messages.length];
		for (int i = 0; i < messages.length; i++) {
			strMessages[i] = messages[i].getText();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key brings back the hidden controls bar, but only while the pager is shown; the
		// event always goes on to super.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (rlPagerMessages.getVisibility() == View.VISIBLE) {
				if (rlControls.getVisibility() == View.GONE) {
					rlControls.setVisibility(View.VISIBLE);
					rlControls.startAnimation(animFromBottom);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public class MyOnItemClickedListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The counters are one-based: tapping position 4 shows current 5, next 6 and previous
			// 4, and at position 0 the previous counter is blank.
			mPager.setCurrentItem(position);
			txtCurrent.setText((position + 1) + "");
			txtNext.setText((position + 2) + "");
			if (position == 0) {
				txtPrevious.setText("");
			} else {
				txtPrevious.setText((position + 0) + "");
			}
			postion = position;
			// The list slides out to the left as the pager slides in from the right, and the
			// controls bar is forced visible.
			rlListMessages.startAnimation(animToLeft);
			rlListMessages.setVisibility(View.INVISIBLE);
			rlPagerMessages.startAnimation(animFromRight);
			rlPagerMessages.setVisibility(View.VISIBLE);
			rlControls.setVisibility(View.VISIBLE);
			rlControls.startAnimation(animFromBottom);

		}
	}

	private class ScreenSlidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// One page per message, read from the current messages array.
			return messages.length;
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			// A fresh view is inflated for each page and added to the pager; the view itself is
			// returned as the page key, which isViewFromObject relies on.
			LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.pager_content, null);
			((ViewPager) collection).addView(view, 0);
			TextView txtMessage = (TextView) view.findViewById(R.id.txttext);
			txtMessage.setText(messages[position].getText());
			txtMessage.setGravity(language==0?Gravity.LEFT:Gravity.RIGHT);
			txtMessage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the message text toggles the controls bar, sliding it down out of
					// view or back up.
					if (rlControls.getVisibility() == View.VISIBLE) {
						rlControls.startAnimation(animToBottom);
						rlControls.setVisibility(View.GONE);
					} else {
						rlControls.setVisibility(View.VISIBLE);
						rlControls.startAnimation(animFromBottom);
					}
				}
			});
			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their own view, so identity is the match.
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			// Returning null saves no adapter state across restarts.
			return null;
		}

	}

	@Override
	public void onBackPressed() {
		// Back has two levels: from the pager it returns to the list, and from the list it shows
		// the rank dialog.
		if (rlListMessages.getVisibility() == View.VISIBLE) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("We will be so gratfull if you positively ranked or google +1 us on the market.");
			builder.setPositiveButton("Rank", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					/** Rank App on the market **/
					Intent intent = new Intent(Intent.ACTION_VIEW);
					try {
						// The market scheme is tried first; if starting that intent throws, the
						// same intent is retried with the http address.
						intent.setData(Uri.parse("market://details?id=com.VelriRen.year.messages"));
						startActivity(intent);
					} catch (Exception e) {
						intent.setData(Uri.parse("http://market.android.com/details?id=com.VelriRen.year.messages"));
						startActivity(intent);
					}
				}
			});
			builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					/** return to main menu **/
					interstitial = new InterstitialAd(ListAsh3ar.this, "YOUR_AD_UNIT_ID");
					// The interstitial is requested and the activity is then finished through the
					// base back handler; the ad is shown only if onReceiveAd fires for this
					// instance.
					AdRequest adRequest = new AdRequest(); // Create ad request.

					interstitial.loadAd(adRequest);// Begin loading your interstitial.
					interstitial.setAdListener(ListAsh3ar.this);
					ListAsh3ar.super.onBackPressed();
				}
			});
			builder.show();
		} else {
			if (rlControls.getVisibility() == View.VISIBLE) {
				rlControls.startAnimation(animToBottom);
				rlControls.setVisibility(View.GONE);
			}
			// Scrolls the list to the message last shown in the pager before the list slides back
			// in from the left.
			lstContent.setSelection(postion);// go to last message displayed on list
			rlPagerMessages.startAnimation(animToRight);
			rlPagerMessages.setVisibility(View.INVISIBLE);
			rlListMessages.startAnimation(animFromLeft);
			rlListMessages.setVisibility(View.VISIBLE);

		}

	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("OK", "Received ad");
		// The identity check shows an ad only when it is the interstitial created in the Later
		// handler.
		if (ad == interstitial) {
			interstitial.show();
		}
	}

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode error) {

	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	private void setUpView() {
		// Page 0 matches the initial value of postion.
		mPager.setCurrentItem(0, true);
		txtCurrent.setText("1");
		txtNext.setText("2");
		txtPrevious.setText("");
	}

	private void setTab() {
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Same one-based counters as the list tap: selecting page 0 shows current 1, next
				// 2 and a blank previous. postion is updated so the buttons act on the page on
				// screen.
				txtCurrent.setText((position + 1) + "");
				txtNext.setText((position + 2) + "");
				if (position == 0) {
					txtPrevious.setText("");
				} else {
					txtPrevious.setText((position + 0) + "");
				}
				postion = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	protected void onStop() {
		// Each time this activity stops, the Interstatial activity is started before the stop is
		// passed to super.
		Intent i = new Intent(ListAsh3ar.this, Interstatial.class);
		startActivity(i);
		super.onStop();
	}

}
