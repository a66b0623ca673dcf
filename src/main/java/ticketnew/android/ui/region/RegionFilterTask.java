/*
 * Searches region names off the main thread and hands the matches back on it, with the matched
 * text wrapped in red font markup. doInBackground walks the list through getRegionIfMatched, which
 * uses getRedString to mark each hit. onPostExecute then passes the key and the matches to the
 * listener. Nothing is delivered when the key or the list is empty.
 */
package ticketnew.android.ui.region;

import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ticketnew.android.model.region.RegionMo;
import ticketnew.android.utils.EmptyUtils;

/**
 * Description: 搜索匹配的县城
 */
public class RegionFilterTask extends AsyncTask<String, Void, RegionFilterTask.SearchModel> {

    private List<RegionMo> regionList;
    private SearchResultListener listener;

    public RegionFilterTask(List<RegionMo> regionList, SearchResultListener listener) {
        this.regionList = regionList;
        this.listener = listener;
    }

    @Override
    protected SearchModel doInBackground(String... strings) {
        // Only the first argument is used. The caller lowercases and trims it, since matching
        // below compares it against lowercased names.
        String key = strings[0];
        if(!TextUtils.isEmpty(key) && !EmptyUtils.isEmpty(regionList)) {
            List<RegionMo> searchResultList = new ArrayList<RegionMo>();
            for(RegionMo region : regionList) {
                RegionMo regionMo = getRegionIfMatched(key, region);
                if(regionMo != null) {
                    searchResultList.add(regionMo);
                }
            }
            SearchModel searchModel = new SearchModel();
            searchModel.regionList = searchResultList;
            searchModel.key = key;
            return searchModel;
        }
        // A null result makes onPostExecute skip the listener, so the list on screen stays as it
        // is.
        return null;
    }

    @Override
    protected void onPostExecute(SearchModel result) {
        if(listener != null && result != null) {
            listener.onSearchResult(result.key, result.regionList);
        }
    }

    @Nullable
    public RegionMo getRegionIfMatched(String key, RegionMo regionMo) {
        String matchedName = null;
        RegionMo matchedRegion;
        String regionName = regionMo.name;
        if(!TextUtils.isEmpty(regionName)) {
            // A prefix match is tried first; otherwise the first substring hit is marked. For
            // example, name Chennai with key nai matches at index 4, giving Chen<font
            // color=#FF0000>nai</font>.
            if(regionName.toLowerCase().startsWith(key)) {
                RegionMo region = new RegionMo();
                matchedName = getRedString(regionName, 0, key.length());
                region.name = matchedName;
                matchedRegion = region;
            } else if(regionName.toLowerCase().contains(key)) {
                RegionMo region = new RegionMo();
                matchedName = getRedString(regionName, regionName.toLowerCase().indexOf(key), key.length());
                region.name = matchedName;
                matchedRegion = region;
            } else {
                matchedRegion = null;
            }
        } else {
            matchedRegion = null;
        }
        if(matchedRegion != null) {
            // Only the marked-up name and the id go into the returned copy; the input region
            // itself is not changed.
            matchedRegion.id = regionMo.id;
        }
        return matchedRegion;
    }

    public String getRedString(String origin, int startIndex, int count) {
        // The text is cut from the original name, so its case is kept. replaceFirst then wraps the
        // first exact occurrence of it, and quote and quoteReplacement keep regex characters
        // literal.
        String textString = origin.substring(startIndex, startIndex+count);
        return origin.replaceFirst(Pattern.quote(textString), Matcher.quoteReplacement("<font color=#FF0000>" + textString + "</font>"));//替换首次出现
    }

    public class SearchModel implements Serializable {
        public String key;
        public List<RegionMo> regionList;
    }

    public interface SearchResultListener {
        void onSearchResult(String keyWord, List<RegionMo> regionList);
    }
}
