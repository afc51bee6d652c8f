/*
 * Callback-based counterpart of LogService, with the same arguments plus a result callback.
 */
package fr.milavan.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import fr.milavan.shared.Log;

import java.util.List;

public interface LogServiceAsync {
	void addLog(Log newLog,AsyncCallback<Void>  callback);
	void getNbLog(AsyncCallback<Number> callback);
	void getLog(int from,int nbMax, AsyncCallback<List<Log>> callback);
}
