/*
 * Groups the flat theme list into rows of cells for a ListView. getView builds a row of inflated
 * cells once and reuses it, binds each cell to the theme at position * columns + c, and hides the
 * cells past the end of the list. Each bound cell registers a pre-draw listener that leads to
 * loadBitmap. The image request is tagged with postId, and PreviewListener sets the bitmap only if
 * the cell still has the same index.
 */
package app.theme.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.R;
import app.theme.fragment.ThemeObj;
import app.theme.tasty.yummy.green.apple.us.weather.ThemeApp;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import java.util.ArrayList;

/**
 * The catalogue list: each row holds `columns` themes; a tap on one goes to the fragment's
 * onThemeSelected. Previews load over Volley once a cell is about to draw.
 */
public class ThemeListAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    private final ArrayList<ThemeObj.ThemeData> themes;
    /**
     * Must be at least 1, because getCount divides by it.
     */
    private final int columns;
    /**
     * Used as the Volley tag of every preview request, so those requests can be cancelled together
     * by that tag.
     */
    private final int postId;
    /**
     * Null until setFragment is called; taps before then do nothing.
     */
    private BaseThemeFragment fragment;

    /** The views of one cell and the theme it shows. */
    static class ThemeItem {
        ImageView preview;
        TextView name;
        TextView badge;
        ThemeObj.ThemeData data;
        /**
         * The theme's index in the flat list; PreviewListener compares it to drop stale bitmaps.
         */
        int index;
    }

    public ThemeListAdapter(Context context, ArrayList<ThemeObj.ThemeData> themes, int columns, int postId) {
        this.context = context;
        this.themes = themes;
        this.columns = columns;
        this.postId = postId;
    }

    public void setFragment(BaseThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Ceiling division: 7 themes in 3 columns give (7+2)/3 = 3 rows, and the last row holds
        // one theme.
        return (themes.size() + columns - 1) / columns;
    }

    @Override
    public Object getItem(int position) {
        // Returns the first theme of the row; position 2 with 3 columns gives theme 6.
        return themes.get(position * columns);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds columns cells with their ThemeItem tags, because every row
        // is built below with that same count.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int c = 0; c < columns; c++) {
                View cell = inflater.inflate(R.layout.theme_item, row, false);
                ThemeItem item = new ThemeItem();
                item.preview = (ImageView) cell.findViewById(R.id.theme_preview);
                item.name = (TextView) cell.findViewById(R.id.theme_name);
                item.badge = (TextView) cell.findViewById(R.id.theme_new);
                cell.setTag(item);
                cell.setOnClickListener(this);
                row.addView(cell);
            }
        }
        for (int c = 0; c < columns; c++) {
            View cell = row.getChildAt(c);
            int index = position * columns + c;
            if (index >= themes.size()) {
                // INVISIBLE rather than GONE keeps the empty cell's space, so the cells of the
                // last row line up with those of full rows.
                cell.setVisibility(View.INVISIBLE);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            ThemeItem item = (ThemeItem) cell.getTag();
            item.data = themes.get(index);
            item.index = index;
            item.name.setText(item.data.name);
            item.badge.setVisibility(item.data.getNewFlag() == 1 ? View.VISIBLE : View.GONE);
            // Resetting to the placeholder stops a reused cell from showing the previous theme's
            // preview while the new one loads.
            item.preview.setImageResource(R.drawable.preview);
            // The listener is given the cell's index and image URL, which is how loadBitmap later
            // receives them.
            cell.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, cell, item, index, item.data.img));
        }
        return row;
    }

    /**
     * Loads the preview at the URL in payload, unless the cell shows another theme by then.
     */
    void loadBitmap(ThemeItem item, int index, Object payload) {
        // The payload must be a String or null; a null or empty URL leaves the placeholder in
        // place.
        String url = (String) payload;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A maximum width and height of 0 keep the decoded size unscaled, and RGB_565 uses 2 bytes
        // per pixel instead of 4. With a null error listener, a failed load leaves the
        // placeholder.
        ImageRequest request = new ImageRequest(url, new PreviewListener(item, index), 0, 0, Bitmap.Config.RGB_565, null);
        request.setTag(postId);
        ThemeApp.getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        ThemeItem item = (ThemeItem) v.getTag();
        if (fragment != null) {
            // Passes the tapped cell view and the theme bound to it by the last getView.
            fragment.onThemeSelected(v, item.data);
        }
    }

    /** Shows a loaded preview, unless its cell shows another theme by then. */
    static class PreviewListener implements Response.Listener<Bitmap> {
        final ThemeItem item;
        final int index;

        PreviewListener(ThemeItem item, int index) {
            this.item = item;
            this.index = index;
        }

        @Override
        public void onResponse(Bitmap bitmap) {
            // If scrolling rebinds this cell from index 4 to index 10, a late bitmap for 4 finds
            // item.index at 10 and is dropped.
            if (item.index == index) {
                item.preview.setImageBitmap(bitmap);
            }
        }
    }
}
