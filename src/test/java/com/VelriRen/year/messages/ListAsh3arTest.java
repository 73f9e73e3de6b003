/*
 * Each test reaches ListAsh3ar the way the app does, through a LanguageSelector click, so the
 * screen shows the messages that click loaded into MyApplication. message(i) reads that same
 * shared array, so expected texts need no constants. Dialogs, toasts, started intents, logs and
 * the clipboard are read through Robolectric's shadows.
 */
package com.VelriRen.year.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.VelriRen.year.messages.db.RomanceDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListAsh3arTest {
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
	private ListAsh3ar list;
	private ListView rows;
	private ViewPager pager;

	/** Opens the list as the app does: the language button, then the intent that it sends. */
	private void open(int button) throws Exception {
		LanguageSelector selector = Robolectric.buildActivity(LanguageSelector.class).setup().get();
		selector.findViewById(button).performClick();
		// With 0 seconds the click's start must already have happened; the intent carries the lang
		// extra the button set.
		list = Robolectric.buildActivity(ListAsh3ar.class, Screens.nextStarted(selector, 0)).setup().get();
		rows = (ListView) list.findViewById(R.id.lstContent);
		pager = (ViewPager) list.findViewById(R.id.pager);
	}

	/** Taps row 1, then swipes on: message 2 is on screen. */
	private void openPageTwo() throws Exception {
		open(R.id.btnEnglish);
		// Row 1 opens the pager on message 1, and setCurrentItem(2) moves one page on, so page
		// tests act on message(2), not on the tapped row.
		rows.performItemClick(null, 1, 1);
		pager.setCurrentItem(2);
		idle();
	}

	/**
	 * Runs the tasks already due on the main looper without moving its clock, so delayed posts
	 * stay queued.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String message(int position) {
		return app.ramadanMessages[position].getText();
	}

	private String text(int id) {
		return ((TextView) list.findViewById(id)).getText().toString();
	}

	private int visibility(int id) {
		return list.findViewById(id).getVisibility();
	}

	/**
	 * Idling after the click lets what the button posted, such as a started activity or finish,
	 * happen before the test looks.
	 */
	private static void clickDialogButton(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	@Test
	public void rowsShowTheMessagesInOrderWithTheirStarsAndColours() throws Exception {
		open(R.id.btnEnglish);
		ListAdapter adapter = rows.getAdapter();
		assertEquals(5, adapter.getCount());
		// Ranking message 1 in the shared array before any row is built shows that the adapter
		// reads ranks from that array when it builds a row.
		app.ramadanMessages[1].setRank(3);
		// Backgrounds repeat every four rows, so row 4 is red again like row 0. Each text colour
		// pairs with its background, for example red text on the white row 2.
		int[] backgrounds = { R.color.Red, R.color.yellow, R.color.white, R.color.black, R.color.Red };
		int[] colours = { Color.WHITE, Color.BLACK, Color.RED, Color.WHITE, Color.WHITE };
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, rows);
			TextView text = (TextView) row.findViewById(R.id.txtMessage);
			RatingBar stars = (RatingBar) row.findViewById(R.id.ratingBar1);
			assertEquals(message(i), text.getText().toString());
			assertEquals(colours[i], text.getCurrentTextColor());
			assertEquals(list.getResources().getColor(backgrounds[i]), ((ColorDrawable) row.getBackground()).getColor());
			assertEquals(i == 1 ? View.VISIBLE : View.GONE, stars.getVisibility());
		}
		RatingBar stars = (RatingBar) adapter.getView(1, null, rows).findViewById(R.id.ratingBar1);
		assertEquals(3, stars.getNumStars());
		assertEquals(3f, stars.getRating(), 0f);
	}

	@Test
	public void aTappedRowOpensThePagerWhereEveryPageShowsItsOwnMessage() throws Exception {
		open(R.id.btnEnglish);
		rows.performItemClick(null, 0, 0);
		idle();
		assertEquals(View.INVISIBLE, visibility(R.id.rlListMessages));
		assertEquals(View.VISIBLE, visibility(R.id.rlMessagesPager));
		// The counters are 1-based. On message 0, current reads 1, next reads 2, and previous is
		// empty because there is no previous message.
		assertEquals("1 2 ", text(R.id.txtCurrent) + " " + text(R.id.txtNext) + " " + text(R.id.txtPrevious));

		pager.setCurrentItem(2);
		idle();
		assertEquals("3 4 2", text(R.id.txtCurrent) + " " + text(R.id.txtNext) + " " + text(R.id.txtPrevious));
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView page = (TextView) pager.getChildAt(i);
			// Pages sit one pager width apart, so a child whose left edge is at 2 widths must show
			// message 2, whichever child it is.
			assertEquals(message(page.getLeft() / pager.getWidth()), page.getText().toString());
		}

		// a type with its own header image lists the same messages
		list = Robolectric.buildActivity(ListAsh3ar.class, new Intent().putExtra(ListAsh3ar.KEY_TYPE, 3)).setup().get();
		assertEquals(5, ((ListView) list.findViewById(R.id.lstContent)).getAdapter().getCount());
	}

	@Test
	public void copyPutsTheMessageOnScreenOnTheClipboard() throws Exception {
		openPageTwo();
		list.findViewById(R.id.btnCopy).performClick();
		ClipboardManager clipboard = list.getSystemService(ClipboardManager.class);
		// The copied text is message 2, the page on screen, not message 1, the row that was
		// tapped.
		assertEquals(message(2), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void shareSendsTheMessageOnScreenToFacebookOrAChooser() throws Exception {
		openPageTwo();
		// first post: the log-in comes first; second post: the session is open
		for (int post = 1; post <= 2; post++) {
			list.findViewById(R.id.btnShare).performClick();
			// Item 0 of the share dialog is the Facebook choice; item 1, used below, opens the
			// chooser.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			// Each post must bring two toasts, so the wait ends at 2 after the first post and at 4
			// after the second. The 100 rounds of 50 ms cap it at five seconds, and sleeping
			// between idles gives time to work that finishes off the main looper.
			for (int i = 0; i < 100 && ShadowToast.shownToastCount() < 2 * post; i++) {
				Thread.sleep(50);
				idle();
			}
			assertEquals("تم نشر الرسالة", ShadowToast.getTextOfLatestToast());
			// Facebook.request logs each post under the Facebook tag. Entry post-1 must end with
			// the page then on screen: message 2 first, then message 3 after the move to page 3.
			assertTrue(ShadowLog.getLogsForTag("Facebook").get(post - 1).msg.endsWith(": " + message(post + 1)));
			pager.setCurrentItem(3);
			idle();
		}

		list.findViewById(R.id.btnShare).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent chooser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(message(3), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void smsOpensTheMessagingAppWithTheMessageOnScreenOrShowsAToast() throws Exception {
		openPageTwo();
		list.findViewById(R.id.btnSend).performClick();
		Intent sms = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(message(2), sms.getStringExtra("sms_body"));

		// With activity checks on, Robolectric throws ActivityNotFoundException when nothing
		// resolves an intent, as when there is no messaging app. The screen must catch it and show
		// the toast, whose text is matched exactly as written.
		shadowOf(app).checkActivities(true);
		list.findViewById(R.id.btnSend).performClick();
		assertEquals("SMS faild, please try again later!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRankIsStoredInItsLanguageTableAndOutlastsARestart() throws Exception {
		openPageTwo();
		list.findViewById(R.id.btnRate).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.rateBar)).setRating(3);
		// The neutral button stores the dialog's rating for the message on screen, message 2.
		clickDialogButton(DialogInterface.BUTTON_NEUTRAL);
		list.onBackPressed();
		idle();
		// ListView keeps children only for visible rows, so row 2 is child 2 minus the first
		// visible position.
		RatingBar stars = (RatingBar) rows.getChildAt(2 - rows.getFirstVisiblePosition()).findViewById(R.id.ratingBar1);
		assertEquals(View.VISIBLE, stars.getVisibility());
		assertEquals(3f, stars.getRating(), 0f);

		// Building another RomanceDB, as a new process would, must not recreate the tables and
		// wipe the stored rank.
		new RomanceDB(app);
		// The rank went to the English table only: row 2 reads 3 there and 0 in the Arabic table.
		app.getRamadanMessages(0);
		assertEquals(3, app.ramadanMessages[2].getRank());
		app.getRamadanMessages(1);
		assertEquals(0, app.ramadanMessages[2].getRank());
	}

	@Test
	public void backReturnsToTheListThenAsksForARank() throws Exception {
		openPageTwo();
		list.onBackPressed();
		assertEquals(View.VISIBLE, visibility(R.id.rlListMessages));
		assertEquals(View.INVISIBLE, visibility(R.id.rlMessagesPager));
		assertEquals(View.GONE, visibility(R.id.rlControls));
		idle();
		// The list selects the message last viewed, 2, not the tapped row 1, and only after idle.
		assertEquals(2, rows.getSelectedItemPosition());

		// Back on the list asks for a rank instead of leaving. The positive button opens the
		// store's market: address for this package.
		list.onBackPressed();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Uri.parse("market://details?id=com.VelriRen.year.messages"), shadowOf(list).getNextStartedActivity().getData());

		// no store answers: the web address is opened instead
		Uri web = Uri.parse("http://market.android.com/details?id=com.VelriRen.year.messages");
		// Only the web address resolves, so with activity checks on, the market: start throws and
		// the screen must fall back to the web address.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
		shadowOf(app).checkActivities(true);
		list.onBackPressed();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(web, shadowOf(list).getNextStartedActivity().getData());

		list.onBackPressed();
		// The negative button finishes the screen. By then an interstitial must have been shown,
		// which the stub ad logs.
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(list.isFinishing());
		assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
	}

	@Test
	public void tappingAPageOrTheMenuKeyShowsTheControls() throws Exception {
		openPageTwo();
		TextView page = (TextView) pager.getChildAt(0);
		// The controls start visible on the pager, and each tap on a page toggles them. The third
		// tap hides them again before the menu key shows them.
		page.performClick();
		assertEquals(View.GONE, visibility(R.id.rlControls));
		page.performClick();
		assertEquals(View.VISIBLE, visibility(R.id.rlControls));
		page.performClick();
		list.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.VISIBLE, visibility(R.id.rlControls));

		// on the list the menu key leaves the controls hidden
		list.onBackPressed();
		list.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.GONE, visibility(R.id.rlControls));
	}

	@Test
	public void isAppValidKnowsInstalledPackages() throws Exception {
		open(R.id.btnArabic);
		assertTrue(list.isAppValid(app.getPackageName()));
		assertFalse(list.isAppValid("com.example.not.installed"));
	}
}
