/*
 * RequestContext for user operations; RequestFactory maps each method onto the same-named method
 * of a UserDAO obtained through DAOLocator, and nothing reaches the server until the returned
 * Request or the context is fired.
 */
package fr.milavan.client.stub;

import com.google.web.bindery.requestfactory.shared.Request;
import com.google.web.bindery.requestfactory.shared.RequestContext;
import com.google.web.bindery.requestfactory.shared.Service;

import fr.milavan.client.proxy.UserProxy;
import fr.milavan.server.dao.object.UserDAO;
import fr.milavan.server.locator.DAOLocator;

import java.util.List;

/**
Le code qui correspond au service côté client doit faire référence au service.
Ceci correspond à l’interface qui va contenir les méthodes.
*/
@Service(value = UserDAO.class, locator = DAOLocator.class)
public interface UserRequest
extends RequestContext
{
	Request<Boolean> create(UserProxy user);
	Request<Boolean> delete(UserProxy user);
	Request<Boolean> update(UserProxy user);
	Request<UserProxy> findById(int id);
	Request<UserProxy> findByLogin(String login);
	Request<List<UserProxy>> findAllUser();
	Request<List<String>> findAllLoginUser();
	/**
	 * findUser takes a first and count window with no filter, and getUserCount likewise takes
	 * none, so both calls describe the same unfiltered set of users.
	 */
	Request<List<UserProxy>> findUser(int first, int count);
	Request<Integer> getUserCount();
	Request<Boolean> checkAvailability(String login);
	Request<UserProxy> check(String login, String password);
	Request<UserProxy> checkWithEncryptedPaswword(String login, String encryptedPassword);
	Request<Boolean> isAdminExist();
	Request<Boolean> updateLastActivity(String login);
}
