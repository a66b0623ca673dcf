/*
 * Shows an alert dialog listing a film's formats grouped by language. Each row shows a language
 * name and a flex grid of chips, one per FilmMergeMo; tapping a chip closes the dialog and reports
 * that entry. setFilm must run before show, because it fills the groups and sorted keys and
 * attaches the adapter to the builder. Rows themselves are disabled, so only chip clicks act. The
 * column count is static, worked out on the first getView from the screen width in 100dp steps,
 * and shared by all instances.
 */
package ticketnew.android.ui.film.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.model.film.FilmMergeMo;
import ticketnew.android.model.film.FilmMo;
import ticketnew.android.ui.R;
import ticketnew.android.utils.DisplayUtils;
import ticketnew.android.utils.EmptyUtils;

public class VersionDialog {

    /**
     * Static, so once it is non-zero every later dialog reuses the same column count without
     * recomputing it.
     */
    public static int columnCount;
    /**
     * Twice flex_padding, covering both sides of the row. It is read from resources when the class
     * loads, so the application must already be available then.
     */
    private static int horizontalPadding = AppInfo.getInstance().getApplication().getResources().getDimensionPixelSize(R.dimen.flex_padding) * 2;
    private static int dividerWidth = AppInfo.getInstance().getApplication().getResources().getDimensionPixelSize(R.dimen.flex_divider_width);
    private static int itemHeight = (int) DisplayUtils.dpToPx(35);
    VersionSelectListener listener;
    AlertDialog dialog;

    private FilmMergeMo selectedVersion;
    /**
     * Created with the dialog; it reads groupsByLanguage and languageKeys from this instance when
     * the list asks for rows.
     */
    private ListAdapter adapter = new VersionAdapter();
    private AlertDialog.Builder builder;


    public VersionDialog(Context context, VersionSelectListener listener) {
        builder = new AlertDialog.Builder(context, R.style.Theme_CommonDialog_Alert);
        builder.setTitle("Select your format");
        // The Close button has no listener of its own; AlertDialog buttons dismiss the dialog on
        // click.
        builder.setPositiveButton(context.getString(R.string.close), null);
        builder.setCancelable(false);
        this.listener = listener;
    }

    public void setFilm(FilmMo film) {
        this.film = film;
        this.groupsByLanguage = this.film.langGroups();
        // The TreeSet sorts the language keys, and this array order is the row order. getView maps
        // position i to languageKeys[i].
        this.languageKeys = new TreeSet<>(groupsByLanguage.keySet()).toArray();
        // The null click listener means rows do nothing when tapped; chips carry their own
        // listeners.
        builder.setAdapter(adapter, null);
    }

    protected Map<String, List<FilmMergeMo>> groupsByLanguage;
    protected Object[] languageKeys;
    protected FilmMo film;

    public void show() {
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // The animation style is set on the window attributes before showing so it applies to the
        // open and close transitions.
        dialog.getWindow().getAttributes().windowAnimations = R.style.popwin_anim_style;
        dialog.show();
    }

    private void updateColumnCount() {
        // Integer truncation of the available width in 100dp units. For example, a 1080px screen
        // with 60px padding at density 3 gives 1020 / 300 = 3.4, so 3 columns.
        columnCount = (int) ((DisplayUtils.getScreenWidth() - horizontalPadding) / DisplayUtils.dpToPx(100));
    }

    class VersionAdapter extends BaseAdapter {
        // outer dialog, reachable from the click listener
        final VersionDialog versionDialog = VersionDialog.this;

        @Override
        public int getCount() {
            // One row per language group, matching the length of languageKeys.
            return EmptyUtils.isEmpty(groupsByLanguage) ? 0 : groupsByLanguage.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disables every row, so the list does not highlight rows and only chip taps respond.
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its existing chips, which the code below reuses before creating
            // new ones.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_film_version, null);
            }
            if (columnCount == 0) {
                updateColumnCount();
            }
            String langKey = languageKeys[position].toString();
            Context context = parent.getContext();
            TextView languageView = (TextView) convertView.findViewById(R.id.language_name);
            FlexboxLayout flexboxLayout = (FlexboxLayout) convertView.findViewById(R.id.flexboxlayout);
            languageView.setText(langKey);
            int count, oldCount;
            List<FilmMergeMo> mergeMos = groupsByLanguage.get(langKey);
            count = mergeMos == null ? 0 : mergeMos.size();
            oldCount = flexboxLayout.getChildCount();
            // Reused chips are made visible again, since an earlier row may have hidden them, and
            // get this row's text and tag.
            int minCount = Math.min(count, oldCount);
            for (int index = 0; index < minCount; index++) {
                TextView textView = (TextView) flexboxLayout.getChildAt(index);
                textView.setVisibility(View.VISIBLE);
                textView.setText(mergeMos.get(index).version);
                textView.setTag(mergeMos.get(index));
            }
            // For example, a recycled row with 2 chips showing a language with 5 formats reuses
            // chips 0 and 1 and creates chips 2 to 4. A row with 1 format would instead hide chip
            // 1.
            if (count > oldCount) {
                for (int index = oldCount; index < count; index++) {
                    FilmMergeMo mergeMo = mergeMos.get(index);
                    TextView textView = createTextView(context);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(mergeMo.version);
                    textView.setTag(mergeMo);
                    // A chip is highlighted only when certificate, language and version all match
                    // the selected version, ignoring case.
                    if (selectedVersion != null
                            && selectedVersion.certificate.equalsIgnoreCase(mergeMo.certificate)
                            && selectedVersion.language.equalsIgnoreCase(mergeMo.language)
                            && selectedVersion.version.equalsIgnoreCase(mergeMo.version)) {
                        textView.setBackgroundResource(R.drawable.common_yellow_dark_corner_bg);
                        textView.setTextColor(textView.getContext().getResources().getColor(android.R.color.white));
                    } else {
                        textView.setBackgroundResource(R.drawable.common_grey_stroke_corner_bg);
                        textView.setTextColor(textView.getContext().getResources().getColor(R.color.common_color11));
                    }
                    // The width leaves room for the dividers between columns. For example, a
                    // 1080px screen with 60px padding, 10px dividers and 3 columns gives (1080 -
                    // 60 - 20) / 3 = 340px per chip.
                    int width = (DisplayUtils.getScreenWidth() - horizontalPadding - dividerWidth * (columnCount - 1)) / columnCount;
                    FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(width, itemHeight);

                    // Every columnCount-th chip starts a new line. With 3 columns, chips 0, 3 and
                    // 6 wrap.
                    if (index % columnCount == 0) {
                        lp.setWrapBefore(true);
                    }
                    flexboxLayout.addView(textView, lp);
                    // The listener reads the tag only at click time, so a reused chip stays
                    // correct once its tag is updated above.
                    textView.setOnClickListener(new VersionClickListener(VersionAdapter.this));
                }
            } else if (count < oldCount) {
                for (int i = count; i < oldCount; i++) {
                    // Surplus chips are hidden rather than removed, so a later row can reuse them.
                    flexboxLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    /**
     * Makes a chip with centered 13dp text; the caller sets its background, colors and layout.
     */
    private TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.f);
        return textView;
    }

    public interface VersionSelectListener {
        void onVersionSelected(FilmMergeMo filmMergeMo);
    }
}
