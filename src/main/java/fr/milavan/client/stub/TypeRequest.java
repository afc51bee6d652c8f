package fr.milavan.client.stub;

import com.google.web.bindery.requestfactory.shared.Request;
import com.google.web.bindery.requestfactory.shared.RequestContext;
import com.google.web.bindery.requestfactory.shared.Service;

import fr.milavan.client.proxy.TypeProxy;
import fr.milavan.server.dao.object.TypeDAO;
import fr.milavan.server.locator.DAOLocator;

import java.util.List;

/**
Le code qui correspond au service côté client doit faire référence au service.
Ceci correspond à l’interface qui va contenir les méthodes.
*/
@Service(value = TypeDAO.class, locator = DAOLocator.class)
public interface TypeRequest
extends RequestContext
{
	Request<Boolean> create(TypeProxy type);
	Request<Boolean> delete(TypeProxy type);
	Request<Boolean> update(TypeProxy type);
	Request<TypeProxy> findById(int id);
	Request<TypeProxy> findByName(String name);
	Request<List<TypeProxy>> findAllType();
}
