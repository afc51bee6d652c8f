package fr.milavan.client.stub;

import com.google.web.bindery.requestfactory.shared.Request;
import com.google.web.bindery.requestfactory.shared.RequestContext;
import com.google.web.bindery.requestfactory.shared.Service;

import fr.milavan.client.proxy.CommentProxy;
import fr.milavan.server.dao.object.CommentDAO;
import fr.milavan.server.locator.DAOLocator;

/**
Le code qui correspond au service côté client doit faire référence au service.
Ceci correspond à l’interface qui va contenir les méthodes.
*/
@Service(value = CommentDAO.class, locator = DAOLocator.class)
public interface CommentRequest
extends RequestContext
{
	Request<Boolean> create(CommentProxy comment);
	Request<Boolean> delete(CommentProxy comment);
	Request<Boolean> update(CommentProxy comment);
	Request<CommentProxy> findById(int id);
}
