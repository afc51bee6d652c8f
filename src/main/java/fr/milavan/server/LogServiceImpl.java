/*
 * GWT RPC servlet for the activity log. It stamps and stores new entries, counts them and returns
 * pages of entries, with each call getting its LogDAO from DAOFactory.
 */
package fr.milavan.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import fr.milavan.client.LogService;
import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.dao.object.LogDAO;
import fr.milavan.shared.Log;

import java.util.List;

public class LogServiceImpl extends RemoteServiceServlet implements LogService {

	@Override
	public void addLog(Log log) {
		// The date and IP are set on the server, replacing any values the client put in the Log
		// before it is stored.
		log.setDate(System.currentTimeMillis());
		// getThreadLocalRequest only returns the request while this RPC call is being served, so
		// this must run inside the call.
		log.setIp(getThreadLocalRequest().getRemoteAddr());
		
		LogDAO logDAO = DAOFactory.getLogDAO();
		logDAO.create(log);
	}

	@Override
	public Number getNbLog() {
		LogDAO logDAO = DAOFactory.getLogDAO();
		return logDAO.getLogCount();
	}

	@Override
	public List<Log> getLog(int startIndex, int nbElem) {
		LogDAO logDAO = DAOFactory.getLogDAO();
		// startIndex and nbElem go unchanged to the DAO, so the client computes the page offset.
		return logDAO.findLog(startIndex, nbElem);
	}

}
