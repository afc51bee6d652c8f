/*
 * Client-side counterpart of CrudService: each method takes the same arguments plus a callback
 * that receives the boxed result.
 */
package fr.milavan.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface CrudServiceAsync {
	void getConfigDB(AsyncCallback<String[]> callback);
	void checkDB(AsyncCallback<Boolean> callback);
	void changeConfigDB(String url, String root, String pwd, String dbName, AsyncCallback<Boolean> callback);
	void reloadConfDB(AsyncCallback<Void> callback);
}
