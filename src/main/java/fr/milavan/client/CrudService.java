/*
 * Synchronous GWT-RPC interface for the servlet at relative path "crud", which reads, checks,
 * changes and reloads the database configuration.
 */
package fr.milavan.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("crud")
public interface CrudService extends RemoteService {
	  public String[] getConfigDB();
	  public boolean checkDB();
	  public boolean changeConfigDB(String url, String root, String pwd, String dbName);
	  public void reloadConfDB();
	  }
