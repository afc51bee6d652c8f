/*
 * Lets GWT RequestFactory create, load, identify and version Comment entities on the server. The
 * key is the Comment's Integer id, and lookups are delegated to the CommentDAO obtained from
 * DAOFactory.
 */
package fr.milavan.server.locator;

import com.google.web.bindery.requestfactory.shared.Locator;

import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.dao.object.CommentDAO;
import fr.milavan.server.entity.Comment;

public class CommentLocator extends Locator<Comment, Integer>{

	public CommentLocator() {
		super();
	}

	@Override
	public Comment create(Class<? extends Comment> clazz) {
		return new Comment();
	}

	@Override
	public Comment find(Class<? extends Comment> clazz, Integer id) {
		// The clazz argument is ignored, and the id the client sent goes straight to the DAO's
		// findById.
		return getCommentDao().findById(id);

	}

	public Class<Comment> getDomainType() {
		return Comment.class;
	}

	public Integer getId(Comment domainObject) {
		return domainObject.getId();
	}

	public Class<Integer> getIdType() {
		return Integer.class;
	}

	public Object getVersion(Comment domainObject) {
		return domainObject.getVersion();
	}

	private CommentDAO getCommentDao(){
		return DAOFactory.getCommentDAO();
	}

}
