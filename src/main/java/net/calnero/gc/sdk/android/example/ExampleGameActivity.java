package net.calnero.gc.sdk.android.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.calnero.gc.sdk.android.PZCGameTracker;
import net.calnero.gc.sdk.android.PZIGameCallback;

/**
 * Example of the SDK's caller, a game's Activity: it hands the tracker its PZIGameCallback and runs
 * the launch check in onCreate, starts counting play time when the check passes, stops it when the
 * player ends the round and lets the tracker go in onDestroy.
 */
public class ExampleGameActivity extends Activity implements PZIGameCallback {

	/** The game's row ID on its server. */
	public static final String GAME_ROW_ID = "archery-1";

	private PZCGameTracker mTracker;
	private TextView mStatus;
	private Button mEndRound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mStatus = new TextView(this);
		mStatus.setText("Checking the game's licence...");
		mEndRound = new Button(this);
		mEndRound.setText("End round");
		mEndRound.setEnabled(false);
		mEndRound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mTracker.stopGame();
				mEndRound.setEnabled(false);
				mStatus.setText("Round over");
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(mStatus);
		layout.addView(mEndRound);
		setContentView(layout);

		mTracker = PZCGameTracker.getInstance(this, GAME_ROW_ID);
		mTracker.init(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mTracker.pauseGame();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTracker.resumeGame();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mTracker.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		mTracker.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onSuccess() {
		mStatus.setText("Playing");
		mEndRound.setEnabled(true);
		mTracker.startGame();
	}

	@Override
	public void networkUnavailable() {
		mStatus.setText("No network");
	}

	@Override
	public void serverError(String message) {
		mStatus.setText(message);
	}

	@Override
	public void trialExpired() {
		mStatus.setText("Trial expired");
	}

	@Override
	public void userSubscriptionExpired() {
		mStatus.setText("Subscription expired");
	}

	@Override
	public void deviceDeactivated(String gameCentreUrl, String gameCentrePackage) {
		mStatus.setText("Device deactivated");
	}

	@Override
	public void userInactive() {
		mStatus.setText("Not subscribed");
	}
}
