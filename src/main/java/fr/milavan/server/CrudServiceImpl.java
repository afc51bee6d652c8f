/*
 * GWT RPC servlet that lets the client read, change, test and reload the database connection
 * settings. Each method forwards to static HibernateUtils calls.
 */
package fr.milavan.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import fr.milavan.client.CrudService;
import fr.milavan.server.utils.HibernateUtils;

public class CrudServiceImpl extends RemoteServiceServlet implements CrudService {

	@Override
	public boolean changeConfigDB(String host, String user, String password, String database) {
		// The arguments are reordered: HibernateUtils.changeConfig takes the database before the
		// user and password.
		return HibernateUtils.changeConfig(host, database, user, password);
	}
	@Override
	public boolean checkDB() {
		return HibernateUtils.checkConnection();
	}
	@Override
	public String[] getConfigDB() {
		// Index 0 holds the URL and index 1 the username. No password is sent back to the client.
		String[] tabConfig = new String[2];
		tabConfig[0] = HibernateUtils.getUrl();
		tabConfig[1] = HibernateUtils.getUsername();
		return tabConfig;
	}
	@Override
	public void reloadConfDB() {
		HibernateUtils.reloadConf();	
	}

}
