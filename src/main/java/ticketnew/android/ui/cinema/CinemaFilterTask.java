/*
 * Filters theatres off the UI thread by a lowercase keyword and wraps the matched text in red font
 * markup. doInBackground passes each entry to getRegionIfMatched, which uses getRedString for the
 * markup, and onPostExecute hands the list to the ResultListener on the UI thread.
 */
package ticketnew.android.ui.cinema;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.utils.EmptyUtils;

public class CinemaFilterTask extends AsyncTask<String, Void, List<TheatreMo>> {

    private List<TheatreMo> regionList;
    private ResultListener listener;

    public interface ResultListener {
        void onResult(List<TheatreMo> result);
    }

    /**
     * Expects a keyword that is already lowercase. Both branches mark the first case-insensitive
     * occurrence, e.g. "PVR Forum" with "for" gives "PVR <font color=#FF0000>For</font>um"; a
     * blank name or no match gives null.
     */
    public TheatreMo getRegionIfMatched(String keyWordLowCase, TheatreMo region) {

        String regionName = region.name;
        if (!TextUtils.isEmpty(regionName)) {
            if (regionName.toLowerCase().startsWith(keyWordLowCase)) {
                // The markup is set on the object returned by clone(), not on region.
                TheatreMo clone = region.clone();
                clone.name = getRedString(regionName, 0, keyWordLowCase.length());
                return clone;
            } else if (regionName.toLowerCase().contains(keyWordLowCase)) {
                TheatreMo clone = region.clone();
                clone.name = getRedString(regionName, regionName.toLowerCase().indexOf(keyWordLowCase), keyWordLowCase.length());
                return clone;
            }
        }
        return null;
    }

    public String getRedString(String originString, int start, int length) {
        String replaceString = originString.substring(start, start + length);
        // The cut text keeps the name's own case, so its first exact occurrence is the one at
        // start; quoting keeps regex and $ characters in names literal.
        return originString.replaceFirst(Pattern.quote(replaceString),
                Matcher.quoteReplacement("<font color=#FF0000>" + replaceString + "</font>"));
    }

    public CinemaFilterTask(List<TheatreMo> regionList, ResultListener listener) {
        this.regionList = regionList;
        this.listener = listener;
    }

    @Override
    protected List<TheatreMo> doInBackground(String... args) {
        String keywordstrim = args[0];
        // Null means no search was done, while an empty list means nothing matched.
        if (!TextUtils.isEmpty(keywordstrim) && !EmptyUtils.isEmpty(regionList)) {
            List<TheatreMo> list = new ArrayList<TheatreMo>();
            for (TheatreMo r : regionList) {
                TheatreMo regionnew = getRegionIfMatched(keywordstrim, r);
                if (regionnew != null) {
                    list.add(regionnew);
                }
            }
            return list;
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<TheatreMo> filterList) {
        if (listener != null) {
            listener.onResult(filterList);
        }
    }
}
