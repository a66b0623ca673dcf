/*
 * Searches films by name, with debounced server queries, local re-filtering of cached results and
 * red highlighting of matches. Text changes reach searchFilm through SearchTextWatcher, which
 * schedules a delayed message. SearchHandler then clears the screen, filters the cached filmList
 * when the text still contains the last server keyword, or asks FilmBusinessService for results,
 * which arrive in onSuccess or onFail. Both the cache path and the server path end in
 * initWithSearchResult, which picks the StateLayout state and fills the adapter with
 * SearchFilmItem rows. Tapping a row reaches onEvent, which can open the film's detail web page.
 */
package ticketnew.android.ui.film.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ticketnew.android.application.httpclient.urls.CsbConfig;
import ticketnew.android.biz.film.FilmBusinessService;
import ticketnew.android.biz.film.SearchFilmResponse;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerAdapter;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.commonui.component.statemanager.layout.StateLayout;
import ticketnew.android.commonui.component.statemanager.state.SimpleProperty;
import ticketnew.android.commonui.widget.common.DividerItemDecoration;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.model.film.FilmMo;
import ticketnew.android.ui.R;
import ticketnew.android.ui.film.item.SearchFilmItem;
import ticketnew.android.utils.EmptyUtils;

public class FilmListSearchActivity extends BaseCoordinatorActivity implements RecyclerExtDataItem.OnItemEventListener<FilmMo>, OnHermesResponseListener{

	/**
	 * The what value of the debounce message, used both to cancel and to schedule it.
	 */
	private static final int SEARCH_FILM = 0;
	private StateLayout stateLayout;
	private SearchHandler handler;
	private RecyclerView recyclerView;
	private CustomRecyclerAdapter itemAdapter;
	/**
	 * Package-private so the listener and watcher classes in this package can reach this field and
	 * the clear button.
	 */
	EditText searchEditText;
	TextView searchClearBtn;

	private FilmBusinessService filmBusinessService;
	/**
	 * Last server result list; filterFilm reads it and onFail drops it.
	 */
	private List<FilmMo> filmList;
	private SimpleProperty filterProperty;
	/**
	 * Keyword echoed by the last successful response; while the typed text contains it, searches
	 * are answered from filmList without a request.
	 */
	private String keyword;
	/**
	 * Device scroll threshold in pixels, read by HideInputOnScrollListener.
	 */
	int touchSlop;

	@Override
	protected void initContentView(View view) {
		// Handler() binds to the looper of the thread running this method, so delayed searches are
		// handled on that thread.
		handler = new SearchHandler();
		filmBusinessService = new FilmBusinessService();
		// Empty-state descriptor with the no-match hint and no button, shown when a search matches
		// nothing.
		filterProperty = new SimpleProperty("EmptyState").setHint(getString(R.string.cinema_search_no_matct_movie)).setButtonVisiable(false);

		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		stateLayout = view.findViewById(R.id.state_layout);
		recyclerView = view.findViewById(R.id.region_list);
		// The list starts hidden until initWithSearchResult has films to show.
		recyclerView.setVisibility(View.GONE);
		recyclerView.addOnScrollListener(new HideInputOnScrollListener(this));
		DividerItemDecoration decoration = new DividerItemDecoration(this);
		decoration.setLinePaddingRight(0);
		recyclerView.addItemDecoration(decoration);
		recyclerView.setBackgroundColor(Color.WHITE);
		//设置布局管理器
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		itemAdapter = new CustomRecyclerAdapter(this);
		recyclerView.setAdapter(itemAdapter);
		titlebar.setTitle(getString(R.string.search_movie_title));
		titlebar.setLeftButtonText(R.string.iconf_back);
		titlebar.setLeftButtonListener(new BackClickListener(this));

		searchEditText = findViewById(R.id.common_search_edit_text);
		searchEditText.setHint(R.string.search_movie);
		searchClearBtn = findViewById(R.id.common_search_edit_text_clear);
		initSearchText();
	}

	private void initSearchText(){
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		searchClearBtn.setOnClickListener(new ClearClickListener(this));
	}

	class SearchHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SEARCH_FILM:
					// The text is read when the message is delivered, not when it was sent, so
					// only the latest input is searched.
					String searchText = searchEditText.getText().toString();
					if(TextUtils.isEmpty(searchText)) {
						initWithSearchResult(null);
						return;
					} else if(!TextUtils.isEmpty(keyword) && searchText.contains(keyword)) {
						initWithSearchResult(filterFilm());
						return;
					}
					// The result arrives through this activity's onSuccess or onFail.
					filmBusinessService.queryMoviesByKeyword(RegionService.getInstance().getUserRegion().id, searchText, FilmListSearchActivity.this);
					break;
			}

		}
	}

	/**
	 * Empty text hides the state layout. A null or empty list, or a first film whose name lacks
	 * the text (ignoring case), shows the no-match state. Otherwise the adapter is rebuilt with
	 * one SearchFilmItem per film.
	 */
	final void initWithSearchResult(List<FilmMo> filmList){
		String searchText = searchEditText.getText().toString();
		if(TextUtils.isEmpty(searchText)) {
			stateLayout.setVisibility(View.GONE);
			return;
		} else if(EmptyUtils.isEmpty(filmList) || !filmList.get(0).displayName.toLowerCase().contains(searchText.toLowerCase())) {
			stateLayout.setVisibility(View.VISIBLE);
			stateLayout.showState(filterProperty);
			return;
		}
		stateLayout.setVisibility(View.VISIBLE);
		stateLayout.showState("CoreState");
		if (EmptyUtils.isEmpty(filmList)) {
			recyclerView.setVisibility(View.GONE);
			stateLayout.showState(filterProperty);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			// Old rows are cleared first so results never pile up across searches.
			itemAdapter.clearItems();
			for (FilmMo film : filmList) {
				SearchFilmItem item = new SearchFilmItem(film, this);
				itemAdapter.addItem(item);
			}
			itemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each call cancels the pending search and schedules a new one 400 ms out, so typing "a",
	 * "av", "ave" less than 400 ms apart sends a single search for "ave".
	 */
	final void searchFilm() {
		handler.removeMessages(SEARCH_FILM);
		handler.sendEmptyMessageDelayed(SEARCH_FILM, 400);
		// The loading state appears at once even though the query waits for the delay.
		if(!TextUtils.isEmpty(searchEditText.getText().toString())){
			stateLayout.showState("LoadingState");
			stateLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns cached films whose names contain the current text, ignoring case, with each match
	 * wrapped in red font tags; null when nothing is cached, an empty list when nothing matches.
	 */
	private List<FilmMo> filterFilm(){
		String keyword = searchEditText.getText().toString();
		if(EmptyUtils.isEmpty(filmList)) return null;
		List<FilmMo> list = new ArrayList<>();
		for(int n = 0; n < filmList.size(); n++) {
			if(filmList.get(n).displayName.toLowerCase().contains(keyword.toLowerCase())) {
				// Matches are added as clone() results, and only those have their displayName
				// rewritten below.
				list.add(filmList.get(n).clone());
			}
		}
		if(list != null && list.size() > 0) {
			for(int n = 0; n < list.size(); n++) {
				FilmMo film = list.get(n);
				// Any markup is stripped from the name first so the pattern matches the visible
				// text.
				film.displayName = Html.fromHtml(film.displayName).toString();
				// highlight every case-insensitive occurrence of the search text in red
				try {
					boolean v_found = false;
					// Pattern.quote makes characters such as "." or "(" in the typed text match
					// literally.
					Pattern compile = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
					Matcher macherStart = compile.matcher(film.displayName);
					StringBuffer builder = new StringBuffer();
					String replaceString = "";
					int indexEnd = 0;
					while(macherStart.find()) {
						v_found = true;
						// The wrapped text is taken from the name, not from the typed text, so the
						// original casing stays: typing "VEN" still shows "ven" in "Avengers".
						replaceString = "<font color=#FF0000>"+ film.displayName.substring(macherStart.start(), macherStart.end()) + "</font>";
						indexEnd = macherStart.end();
						// quoteReplacement stops "$" or "\" in the name from being read as group
						// references.
						macherStart.appendReplacement(builder, Matcher.quoteReplacement(replaceString));
					}
					if(v_found) {
						// appendReplacement copies only up to each match, so the text after the
						// last match is appended here.
						builder.append(film.displayName.substring(indexEnd));
						film.displayName = builder.toString();
					}
				} catch(Exception e) {
				}

			}
		}
		return list;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_cinema_with_film_search_list;
	}

	@Override
	public boolean isThisActivityHaveNoFragment() {
		return true;
	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void onEventListener(String event, View view) {

	}

	@Override
	public boolean onEvent(int type, FilmMo obj, Object param) {
		switch(type) {
			// Only event type 5 is handled; it opens the tapped film's detail page.
			case 5:
				movieDetailH5(obj.id);
				break;
		}
		return false;
	}

	@Override
	public void onSuccess(HermesResponse response) {
		stateLayout.showState("CoreState");
		// The cache is replaced with the full server list and its keyword, then re-filtered
		// against the current text, which may have changed since the request.
		filmList = ((SearchFilmResponse) response.response).movies;
		keyword = ((SearchFilmResponse) response.response).keyword;
		initWithSearchResult(filterFilm());
	}

	@Override
	public void onFail(int errorCode, String message) {
		// Drops the cache and its keyword so that the next search goes to the server.
		filmList = null;
		keyword = null;
		stateLayout.showState("ExceptionState");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the keyword makes the next search after returning go to the server instead of
		// the cache.
		keyword = null;
	}

	final void hideInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void movieDetailH5(String movieId) {
		String regionId = RegionService.getInstance().getUserRegion().id;
		// The detail page URL carries the app id, a teal theme, the user's region id and the movie
		// id.
		String url = CsbConfig.partnerAppsUrl() + "movie-detail.html" + "?appid=" + CsbConfig.appId() + "&theme=teal" + "&regionid=" + regionId + "&movieid=" + movieId;
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		// The URL is handed to the navigator's open-URL action under the "url" key.
		Navigator.launch(this, NavigationUrls.openUrlAction, bundle);
	}
}
