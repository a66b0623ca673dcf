/*
 * Base target that keeps a parent link and a child list in step and passes intent checks and
 * handling to a plugin manager it creates itself. It turns sendIntent calls into messages on the
 * environment's message bus. setParent and addChild call each other, and the equality checks in
 * each end the exchange after one round. After release the manager and storage are null, so
 * canHandle and handleIntent return false from then on.
 */
package ticketnew.android.web.core;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ticketnew.android.web.api.H5Intent;
import ticketnew.android.web.api.H5Storage;
import ticketnew.android.web.api.H5Target;
import ticketnew.android.web.api.PluginManager;
import ticketnew.android.web.env.H5Environment;
import ticketnew.android.web.plugin.DefaultPluginManager;
import ticketnew.android.web.util.LogUtil;

public abstract class AbstractH5Target implements H5Target {

    private H5Target parent = null;
    private List<H5Target> children = new ArrayList<>();

    /**
     * Created in the constructor and set to null by release; every use checks it for null first.
     */
    private PluginManager pluginManager;
    protected H5Storage storage;

    public AbstractH5Target(){
        this.pluginManager = new DefaultPluginManager();
    }


    /**
     * Moves this target under a new parent. Example: child.setParent(p) stores p, then
     * p.addChild(child) adds it and calls child.setParent(p) again, which returns at once because
     * p is already the parent. Passing null only detaches from the old parent.
     */
    @Override
    public void setParent(H5Target target){
        if (target == this.parent){
            return;
        }

        // The target detaches from its old parent first, so it is not listed under two parents.
        if (null != this.parent){
            this.parent.removeChild(this);
        }

        this.parent = target;
        if (null != this.parent){
            this.parent.addChild(this);
        }

    }

    @Override
    public H5Target getParent() {
        return parent;
    }


    /**
     * Duplicates are found with equals, so adding the same child twice returns false and leaves
     * one entry.
     */
    @Override
    public synchronized boolean addChild(H5Target target){
        if (target == null){
            return false;
        }

        for (H5Target child: this.children){
            if (child.equals(target)){
                return false;
            }
        }
        this.children.add(target);

        // This call must come after the add: setParent then calls addChild back, which finds the
        // child already listed and returns false, ending the recursion.
        target.setParent(this);
        return true;
    }


    /**
     * Removes only the first equal child and returns true; the child's own parent link is left as
     * it was.
     */
    @Override
    public synchronized boolean removeChild(H5Target target) {
        if (target == null) {
            return false;
        }

        Iterator<H5Target> it = this.children.iterator();
        while(it.hasNext()){
            if(it.next().equals(target)){
                it.remove();
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean canHandle(H5Intent intent){

        if (null != this.pluginManager){
            return this.pluginManager.canHandle(intent);
        }
        return false;
    }


    @Override
    public boolean handleIntent(H5Intent intent) {
        if (null != this.pluginManager){
            return this.pluginManager.handleIntent(intent);
        }

        return false;
    }

    /**
     * Releases and drops the plugin manager once; a second call finds it null and only clears
     * storage again.
     */
    @Override
    public void release() {
        if (null != this.pluginManager) {
            this.pluginManager.release();
            this.pluginManager = null;
        }

        this.storage = null;
    }

    @Override
    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    @Override
    public H5Storage getStorage() {
        return this.storage;
    }

    /**
     * Wraps the action and params in an H5Message targeted at this object and posts it to the
     * environment's message bus, without handling it here.
     */
    @Override
    public void sendIntent(String action, JSONObject params) {
        LogUtil.infoWithTag("H5CoreTarget", "sendIntent action " + action);
        H5Message message = new H5Message();
        message.setAction(action);
        message.setParams(params);
        message.setTarget(this);
        H5Environment.getMessageBus().post(message);
    }
}
