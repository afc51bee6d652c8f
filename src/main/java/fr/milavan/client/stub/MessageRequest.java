/*
 * RequestContext for message operations; RequestFactory maps each method onto the same-named
 * method of a MessageDAO instance supplied by DAOLocator, and calls are queued until fire() is
 * invoked on the returned Request or on the context.
 */
package fr.milavan.client.stub;

import com.google.web.bindery.requestfactory.shared.Request;
import com.google.web.bindery.requestfactory.shared.RequestContext;
import com.google.web.bindery.requestfactory.shared.Service;

import fr.milavan.client.proxy.MessageProxy;
import fr.milavan.client.proxy.TypeProxy;
import fr.milavan.server.dao.object.MessageDAO;
import fr.milavan.server.locator.DAOLocator;

import java.util.List;

/**
Le code qui correspond au service côté client doit faire référence au service.
Ceci correspond à l’interface qui va contenir les méthodes.
*/
@Service(value = MessageDAO.class, locator = DAOLocator.class)
public interface MessageRequest
extends RequestContext
{
	Request<Boolean> create(MessageProxy message);
	Request<Boolean> delete(MessageProxy message);
	Request<Boolean> update(MessageProxy message);
	Request<MessageProxy> findById(int id);
	/**
	 * The count methods below take the same site and type name lists, so a list and its total can
	 * be fetched with identical filters.
	 */
	Request<List<MessageProxy>> findOpenMessages(int first, int count, List<String> sites, List<String> types);
	Request<List<MessageProxy>> findClosedMessages(int first, int count, List<String> sites, List<String> types);
	Request<Integer> getOpenMessageCount(List<String> sites, List<String> types);
	Request<Integer> getClosedMessageCount(List<String> sites, List<String> types);
	/**
	 * Comments and types are attached by message id, while author, login and group travel as plain
	 * strings, matching the string fields on the proxies.
	 */
	Request<Boolean> addComment(int messageId, String comment, String author, String groupName);
	Request<Boolean> addType(int messageId, TypeProxy type, String login, String groupName);
	Request<List<MessageProxy>> search(String query);
	Request<Boolean> generatePdf(int messageId);
}
