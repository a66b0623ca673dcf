/*
 * Runs one HermesRequest off the main thread with AsyncTask. The constructor builds an HTTP client
 * through HttpClientFactory. onPreExecute notifies the request listener and registers the task
 * with the TaskManager. doInBackground checks login, connectivity and the client in that order
 * before delegating the blocking call, and onPostExecute then sends the result to onSuccess or
 * onFail and unregisters the task. cancel stops both the client and the task, and onCancelled also
 * unregisters, with requestType serving as the manager's key.
 */
package ticketnew.android.hermes.core;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import ticketnew.android.hermes.domain.Cancelable;
import ticketnew.android.hermes.domain.HermesHttpClient;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.TaskManager;
import ticketnew.android.utils.NetworkUtils;

public class HermesAsyncTask extends AsyncTask<Void, HermesResponse, HermesResponse> implements Cancelable {
    private static String TAG = HermesAsyncTask.class.getSimpleName();
    private HermesRequest hermesRequest;
    private HermesHttpClient hermesHttpClient;
    private TaskManager taskManager;

    /**
     * Rejects a null request or null realRequest up front, because checkLogin and getType
     * dereference both; the client itself may still be null when no client class is registered or
     * its construction fails.
     */
    HermesAsyncTask(TaskManager taskManager, HermesRequest hermesRequest) {
        if (hermesRequest == null || hermesRequest.realRequest == null) {
            throw new IllegalArgumentException("wrong args! hermesRequest can't be null !");
        }
        this.taskManager = taskManager;
        this.hermesRequest = hermesRequest;
        hermesHttpClient = HttpClientFactory.createClient(hermesRequest);
    }

    @Override
    protected void onPreExecute() {
        if (hermesRequest.listener != null) {
            hermesRequest.listener.onPrepare();
        }
        if (taskManager != null) {
            taskManager.onTaskCreated(this);
        }
    }

    @NonNull
    @Override
    protected HermesResponse doInBackground(Void... voids) {
        // A non-null result here is the login failure response (code 1050), returned without
        // touching the network.
        HermesResponse response = checkLogin();
        if (response != null) {
            return response;
        }

        // Default failure response, returned unchanged when no client could be created.
        response = new HermesResponse();
        response.errCode = 1;
        response.errMsg = "Oops, Something went wrong";
        // Without connectivity the code stays 1 and only the message changes.
        if (!NetworkUtils.isConnected()) {
            response.errCode = 1;
            response.errMsg = "Poor Internet";
            return response;
        }

        if (hermesHttpClient == null) {
            return response;
        }
        return hermesHttpClient.doHttpRequest(hermesRequest);
    }

    /**
     * Returns null when the request needs no login, the user is already logged in, or a blocking
     * login succeeds; otherwise it builds a 1050 failure. loginAndWait blocks this background
     * thread until the login handler's callback wakes it, and isLogin is then re-read to learn the
     * outcome.
     */
    private HermesResponse checkLogin() {
        // do login()
        if (hermesRequest.realRequest.needLogin()) {
            if (!HermesLoginHandler.instance().isLogin()) {
                HermesLoginHandler.instance().loginAndWait();
                if (HermesLoginHandler.instance().isLogin()) {
                    return null;
                }else{
                    HermesResponse response = new HermesResponse();
                    response.errCode = 1050;
                    response.errMsg = "login failed";
                    return response;
                }
            }
        }
        return null;
    }

    /**
     * Success needs a non-null payload, a client and the client's own isSuccess verdict. Anything
     * else, including the default error responses from doInBackground, goes to onFail with its
     * code and message.
     */
    @Override
    protected void onPostExecute(@NonNull HermesResponse response) {
        if (hermesRequest.listener != null) {
            if (response.response != null && hermesHttpClient != null && hermesHttpClient.isSuccess(response)) {
                hermesRequest.listener.onSuccess(response);
            } else {
                hermesRequest.listener.onFail(response.errCode, response.errMsg);
            }
        }

        if (taskManager != null) {
            taskManager.onTaskFinish(this);
        }
    }

    /**
     * AsyncTask skips onPostExecute for a cancelled task, so this is where such a task leaves the
     * TaskManager, and its listener receives no result callback.
     */
    @Override
    protected void onCancelled() {
        if (taskManager != null) {
            taskManager.onTaskFinish(this);
        }
    }

    /**
     * Stops the HTTP client first, then cancels the AsyncTask with interruption allowed so a
     * blocked background thread is interrupted.
     */
    @Override
    public void cancel() {
        if (hermesHttpClient != null) {
            hermesHttpClient.cancel();
        }
        this.cancel(true);
    }

    /**
     * TaskManager key; two tasks sharing a requestType replace each other.
     */
    @Override
    public int getType() {
        return hermesRequest.requestType;
    }
}
