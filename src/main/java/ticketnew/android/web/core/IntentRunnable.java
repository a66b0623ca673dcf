/*
 * Wraps a WebIntentHandler and an H5Intent so that running this task passes the intent to the
 * handler's intentHandler.
 */
package ticketnew.android.web.core;

import ticketnew.android.web.api.H5Intent;

class IntentRunnable implements Runnable{
    final WebIntentHandler  handler;
     final H5Intent intent;
     IntentRunnable(WebIntentHandler handler,H5Intent intent){
         this.handler=handler;
         this.intent=intent;
     }

    @Override
    public void run() {
        this.handler.intentHandler.handleIntent(this.intent);
    }
}
