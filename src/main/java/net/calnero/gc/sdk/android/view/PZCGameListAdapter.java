/*
 * Adapter that turns a list of game rows into list items built entirely in code. Each item shows a
 * 50dp thumbnail beside a bold title and a one-line short description, on a background that turns
 * teal while pressed and grey otherwise. getView builds a fresh item view on every call and
 * ignores convertView, so each time a row is displayed a new ImageLoader task starts. That task
 * downloads and decodes the thumbnail off the UI thread, then sets it on that row's ImageView in
 * onPostExecute.
 */
package net.calnero.gc.sdk.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import net.calnero.gc.sdk.android.entity.PZCGameListRow;

public class PZCGameListAdapter extends BaseAdapter {

    private Context mContext;
    private List<PZCGameListRow> mGameList;

    /**
     * The list is stored by reference, so getCount and getItem always reflect its current
     * contents; it must not be null.
     */
    public PZCGameListAdapter(Context context, List<PZCGameListRow> gameList) {
        this.mContext = context;
        this.mGameList = gameList;
    }

    @Override
    public int getCount() {
        return mGameList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying a game.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PZCGameListRow game = mGameList.get(position);
        CustomAdapterView adapterView = new CustomAdapterView(mContext, game);
        adapterView.setBackgroundDrawable(getDrawableStates());
        return adapterView;
    }

    // using State List Drawable for pressed and
    // enabled states
    private StateListDrawable getDrawableStates() {
        StateListDrawable drawable = new StateListDrawable();
        // States are matched in the order they are added, and a pressed item is also enabled, so
        // the pressed entry must come first or pressed rows would always match grey.
        drawable.addState(new int[]{android.R.attr.state_pressed},
                getShape(0xFF09ADB9));
        drawable.addState(new int[]{android.R.attr.state_enabled},
                getShape(Color.GRAY));

        return drawable;
    }

    private Drawable getShape(int color) {
        return new ColorDrawable(color);
    }

    /**
     * Horizontal row whose only child is contentLayout; the icon and the vertical title and
     * description column both sit inside that.
     */
    private class CustomAdapterView extends LinearLayout {
        public CustomAdapterView(Context context, PZCGameListRow game) {
            super(context);
            final float scale = getContext().getResources()
                    .getDisplayMetrics().density;

            // /SETTING ORIENTATION OF THE MAIN LAYOUT
            this.setOrientation(LinearLayout.HORIZONTAL);

            // ////////////CONTENTVIEW LAYOUT////////////////

            LinearLayout contentLayout = new LinearLayout(context);

            // Converts 50dp to pixels with rounding: at density 1.5 this gives (int)(75 + 0.5) =
            // 75, at 2.625 it gives (int)(131.25 + 0.5) = 131.
            int imageWidth = (int) (50 * scale + 0.5f);
            int imageHeight = (int) (50 * scale + 0.5f);

            LinearLayout.LayoutParams ivp = new LinearLayout.LayoutParams(
                    imageWidth, imageHeight);
            // These margins are raw pixels, not scaled by density like the icon size.
            ivp.setMargins(8, 5, 8, 5);
            ivp.gravity = Gravity.CENTER_VERTICAL;

            ImageView ivIcon = new ImageView(context);
            ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            // The task keeps this ImageView and fills it when the download ends; until then the
            // icon stays empty.
            new ImageLoader(ivIcon).execute(game.getThumbnail());
            contentLayout.addView(ivIcon, ivp);

            // / CONTENTVIEW LAYOUT
            LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            contentLayoutParams.setMargins(5, 5, 5, 5);

            // /INNER VIEW
            LinearLayout gameDesc = new LinearLayout(context);
            gameDesc.setOrientation(LinearLayout.VERTICAL);
            gameDesc.setVerticalGravity(Gravity.CENTER_VERTICAL);

            // ///TITLE VIEW///////
            TextView titleView = new TextView(context);

            titleView.setTextSize(16);
            // The title wraps to at most two lines and the description to one, both cut with an
            // ellipsis at the end.
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            titleView.setText(game.getName());
            gameDesc.addView(titleView);

            // ////CONTENT VIEW//////
            TextView commentView = new TextView(context);

            commentView.setTextSize(16);
            commentView.setSingleLine(true);
            commentView.setEllipsize(TextUtils.TruncateAt.END);
            commentView.setText(game.getShortDescription());
            gameDesc.addView(commentView);

            // MATCH_PARENT width lets the text column take the space left beside the icon.
            contentLayout.addView(gameDesc, contentLayoutParams);

            // /////MAIN LAYOUT PARAMETER FOR FINAL BUILT LAUOUT
            LinearLayout.LayoutParams mainLPs = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            this.addView(contentLayout, mainLPs);

        }
    }

    private class ImageLoader extends AsyncTask<String, Void, Bitmap> {
        private ImageView mImageView;

        public ImageLoader(ImageView imageview) {
            mImageView = imageview;
        }

        @Override
        protected Bitmap doInBackground(String... param) {

            // Only the first URL passed to execute is used.
            return getBitmapFromURL(param[0]);
        }

        /**
         * Returns null when the URL is malformed or any I/O step fails (MalformedURLException is
         * an IOException), and also when decodeStream cannot decode the data.
         */
        public Bitmap getBitmapFromURL(String src) {

            Bitmap myBitmap = null;

            try {
                URL url = new URL(src);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                myBitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();

            } catch (IOException e) {
                // The error is only printed; the caller gets null.
                e.printStackTrace();

            }

            return myBitmap;

        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // Runs on the UI thread; a null result clears the image instead of throwing.
            mImageView.setImageBitmap(result);

        }
    }

}
