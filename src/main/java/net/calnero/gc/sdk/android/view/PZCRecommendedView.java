/*
 * Shows recommended games in a dialog that cannot be cancelled by back press or outside touch. The
 * constructor builds the whole dialog once, with a ListView backed by PZCGameListAdapter, and
 * showRecommendedList displays it later. Tapping a row passes that game's row ID to the tracker's
 * launchGamePind without closing the dialog; only the Close button dismisses it.
 */
package net.calnero.gc.sdk.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import net.calnero.gc.sdk.android.PZCGameTracker;
import net.calnero.gc.sdk.android.entity.PZCGameListRow;

public class PZCRecommendedView {

    private ArrayList<PZCGameListRow> mRecommendedGames;
    private Context mContext;
    AlertDialog.Builder builder;
    private AlertDialog mGameListDialog;
    private final String TITLE = "Recommended games";
    private PZCGameTracker mGameTracker;
    private String mInviteMsg;


    public PZCRecommendedView(Context context, ArrayList<PZCGameListRow> recommendedGames, PZCGameTracker gameTracker, String message) {
        mRecommendedGames = recommendedGames;
        mContext = context;
        mGameTracker = gameTracker;
        mInviteMsg = message;

        builder = new AlertDialog.Builder(mContext);
        // Must run after the builder is created, since it fills that builder and creates the
        // dialog from it.
        createContentView();
    }

    private void createContentView() {

        ListView listView = new ListView(mContext);
        listView.setAdapter(null);

        listView.setAdapter(new PZCGameListAdapter(mContext, mRecommendedGames));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View v, int position, long id) {
                // The position indexes the same list given to the adapter, so the tapped row and
                // the game always match.
                PZCGameListRow game = mRecommendedGames.get(position);
                mGameTracker.launchGamePind(game.getGameRowID(), null);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(6, 10, 6, 0);

        LinearLayout contentView = new LinearLayout(mContext);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(listView, params);
        builder.setView(contentView);

        AlertDialog.OnClickListener negativeLtnr = new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        builder.setCancelable(false);
        builder.setNegativeButton("Close", negativeLtnr);

        mGameListDialog = builder.create();
        mGameListDialog.setTitle(TITLE);
    }

    public void showRecommendedList() {
        // The cast requires the context to be an Activity, otherwise it throws ClassCastException;
        // showing is skipped while that activity is finishing.
        if (!((Activity) mContext).isFinishing()) {
            mGameListDialog.show();
        }
    }
}
