package adservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad service behind the banner, the interstitials, more games and the free-coins
 * offer, which no package registry serves. It fetches nothing: it shows plain placeholders (a
 * banner view, a dialog with a close button) and reports back when a dialog closes. Like an
 * unpaid store, the offer reports no coins earned.
 */
public final class AdService {

	public static final String BANNER = "banner";

	/** Coins the free-coins offer reports on closing: none here; only tests set it. */
	public static int offerCoins;

	public interface Listener {
		void onClose(int coins);
	}

	public static void showBanner(Activity activity) {
		if (activity.getWindow().getDecorView().findViewWithTag(BANNER) != null)
			return;
		TextView banner = new TextView(activity);
		banner.setTag(BANNER);
		banner.setText("Ad");
		activity.addContentView(banner, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public static void showInterstitial(Activity activity, String title, Listener listener) {
		show(activity, title, false, listener);
	}

	public static void showOffer(Activity activity, Listener listener) {
		show(activity, "Free coins", true, listener);
	}

	private static void show(Activity activity, String title, final boolean offer, final Listener listener) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage("Ad")
				.setPositiveButton("Close", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (listener != null)
							listener.onClose(offer ? offerCoins : 0);
					}
				}).show();
	}
}
