package ticketnew.android.web.web;

/**
 * The url the web container last started to load.
 */
public class WebState {

    public static String currentUrl = "";
}
