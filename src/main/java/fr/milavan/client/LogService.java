/*
 * Synchronous GWT-RPC interface for the "log" servlet: add an entry, count entries, or read up to
 * nbMax entries starting at offset from.
 */
package fr.milavan.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import fr.milavan.shared.Log;

import java.util.List;

@RemoteServiceRelativePath("log")
public interface LogService extends RemoteService {
	  public void addLog(Log newLog);
	  public Number getNbLog();
	  public  List<Log> getLog(int from, int nbMax);
	  }
