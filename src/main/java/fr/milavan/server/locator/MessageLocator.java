/*
 * Lets RequestFactory create, find, identify and version Message entities by their Integer id.
 * Lookups are delegated to the MessageDAO from DAOFactory.
 */
package fr.milavan.server.locator;

import com.google.web.bindery.requestfactory.shared.Locator;

import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.dao.object.MessageDAO;
import fr.milavan.server.entity.Message;

public class MessageLocator extends Locator<Message, Integer> {

	public MessageLocator() {
		super();
	}

	@Override
	public Message create(Class<? extends Message> clazz) {
		return new Message();
	}

	@Override
	public Message find(Class<? extends Message> clazz, Integer id) {
		return getMessageDao().findById(id);
	}

	public Class<Message> getDomainType() {
		return Message.class;
	}

	public Integer getId(Message domainObject) {
		return domainObject.getId();
	}

	public Class<Integer> getIdType() {
		return Integer.class;
	}

	/**
	 * RequestFactory compares this value with the version a client holds to tell whether the
	 * entity changed since it was sent.
	 */
	public Object getVersion(Message domainObject) {
		return domainObject.getVersion();
	}

	private MessageDAO getMessageDao(){
		return DAOFactory.getMessageDAO();
	}

}
