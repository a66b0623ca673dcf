/*
 * Holds the Android Context given to PageLauncher.launch, such as the FakeHome activity, and
 * returns that same reference.
 */
package ticketnew.android.web.api;

import android.content.Context;

public class H5Context {
    private Context context;

    public H5Context(Context context){
        this.context = context;
    }

    public Context getContext(){
        return this.context;
    }
}
