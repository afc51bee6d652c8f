package fr.milavan.server.dao.object;

import fr.milavan.server.dao.DAO;
import fr.milavan.server.entity.User;
import fr.milavan.server.utils.HibernateUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Data access object for user table
 * Manage all data access for user table in database
 *   - create/update user
 *  - user verification
 * 
 *
 */
public class UserDAO extends DAO<User>{

	/**
	 * Add a user
	 * @return true if the add is ok, else false
	 */
	@Override
	public boolean create(User user) {
		Session session = HibernateUtils.getSessionFactory().openSession();
		user.setPassword(encryptWithSalt(user.getPassword()));
		user.setLastActivity(0L);
		Transaction tx = null;
			try {
		    	tx = session.beginTransaction();
		    	session.save(user);
		    	tx.commit();
		        } catch (Exception e) {
				e.printStackTrace();
		            if (tx != null && session.isOpen())
		                tx.rollback();
		        	System.out.println("[User] create(" + user.getLogin() + ") : not ok !!");
		        	return false;
		        }finally {
		            session.close();
		        }
		return true;
	}

	/**
	 * /!\ Not done yet
	 */
	@Override
	public boolean delete(User user) {
		return false;
	}

	/**
	 * Update all field (without login) for user
	 * @return true if the update is ok, else false
	 */
	@Override
	public boolean update(User user) {
		Session session = HibernateUtils.getSessionFactory().openSession();
		if (user.getPassword() == null || user.getPassword().equals("")){
			String oldPassword = getPassword(session,user.getLogin());
			if(oldPassword == null){
				session.close();
				return false;
			}else{
				user.setPassword(oldPassword);
			}
		}else{
			user.setPassword(encryptWithSalt(user.getPassword()));
		}

		Transaction tx = null;
			try {
		    	tx = session.beginTransaction();
		    	session.update(user);
		    	tx.commit();
		        } catch (Exception e) {
				e.printStackTrace();
		            if (tx != null && session.isOpen())
		                tx.rollback();
		        	return false;
		        }finally {
		            session.close();
		        }
		return true;
	}

	/**
	 * User have no id, we recommend to use "findByLogin" !
	 */
	@Override
	public User findById(int id) {
		System.err.println("User n'a pas d'id. Utiliser la fonction finByName !");
		return null;
	}
	
	/**
	 * Find user by login
	 * @param login of user
	 * @return user if it's found, with its password cleared, null otherwise
	 */
	public User findByLogin(String login) {
		Session session = HibernateUtils.getSessionFactory().openSession();
		Query query =  session.createQuery("SELECT user FROM User user WHERE user.login = :login");  
		query.setParameter("login", login);  
		User user = (User) query.uniqueResult();
		if(user != null){
			user.setPassword("");
		}
		session.close();
		return user;
	}
	
	/**
	 * Get the password for a user
	 * @param s : session
	 * @param login of user
	 * @return login's password if s is open, else null
	 */
	private String getPassword(Session s, String login) {
		if(s.isOpen()){
			Query query =  s.createQuery("SELECT user.password FROM User user WHERE user.login = :login");  
	    	query.setParameter("login", login);  
			return (String) query.uniqueResult();
		}
		return null;
	}
		
	/**
	 * Find all user in database
	 * @return list of users, with their passwords cleared
	 */
	public List<User> findAllUser() {
		Session session = HibernateUtils.getSessionFactory().openSession();
		Query query =  session.createQuery("SELECT user FROM User user");
	    List<User> list = query.list();
	    for(User user: list){
	    	user.setPassword("");
			}
	    session.close();
		return list;
	}
	
	/**
	 * Find all login in database
	 * @return list of login (string object)
	 */
	public List<String> findAllLoginUser() {
		Session session = HibernateUtils.getSessionFactory().openSession();
		Query query =  session.createQuery("SELECT user.login FROM User user");
	    List<String> list = query.list();
	    session.close();
		return list;
	}
	
	/**
	 * Get user list in particular range. 
	 * 
	 * @param indexStart for a range
	 * @param nbElement in the range. 
	 * To indicate the last user use Integer.MAX_VALUE
	 * @return a list of user if its ok, null otherwise
	 */
	@SuppressWarnings("unchecked")
	public List<User> findUser(int indexStart, int nbElement){
		Session session= HibernateUtils.getSessionFactory().openSession();
		List<User> listUser = null;
        try {
        	Query query =  session.createQuery("SELECT user FROM User user ORDER BY user.login ASC");
        			query.setFirstResult(indexStart);
        			query.setMaxResults(nbElement);
        			listUser = query.list();
     			     for(User user: listUser){
     			    	user.setPassword("");
     			     }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            session.close();
        }
        return listUser;
	}
	
	/**
	 * Get the number of user in database
	 * @return number of user in integer or 0 if an error occur
	 */
	public int getUserCount(){
		Session session= HibernateUtils.getSessionFactory().openSession();
		Number nbUser = 0;
        try {
        	Query query =  session.createQuery("SELECT count(user) FROM User user");
     			nbUser = (Number) query.uniqueResult();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            session.close();
        }
         return nbUser.intValue();
	}
	
	/**
	 * Check if the login name is available (not already used)
	 * @param login wanted
	 * @return true if it's ok, else false
	 */
	public boolean checkAvailability(String login){
		Session session = HibernateUtils.getSessionFactory().openSession();
		Query query = session.createQuery("SELECT user.login FROM User user WHERE user.login = :login");
		query.setParameter("login", login);
		String loginResult = (String) query.uniqueResult();
		session.close();
				
		return (null == loginResult);
	}
	
	/**
	 * Check user and password for log in
	 * @param login of user
	 * @param password of user
	 * @return null if check is not ok, else the user found in database
	 */
	public User check(String login, String password){
		Session session = HibernateUtils.getSessionFactory().openSession();
		Query query = session.createQuery("SELECT user FROM User user WHERE user.login = :login");
		query.setParameter("login", login);
		User user = (User) query.uniqueResult();
		session.close();
		
		if(user == null){
			return null;
		}
		
		if(user.getPassword().equals(encryptWithSalt(password))){
			return user;
		}
		
		return null;
	}
	
	/**
	 * Check if the password is equal to the password coded in database
	 * @param login of the user
	 * @param password (coded) 
	 * @return null if check is not ok, else the user found in database
	 */
	public User checkWithEncryptedPaswword(String login, String password){
		Session session= HibernateUtils.getSessionFactory().openSession();
		Query query =  session.createQuery("SELECT user FROM User user WHERE user.login = :login");  
		query.setParameter("login", login);  
		
		User user = (User) query.uniqueResult();
		session.close();
		
		if(user == null){
			return null;
		}
						
		if(user.getPassword().equals(password) && user.isEnabled()){
			return user;
		}
		
		return null;
	}
	
	/**
	 * We need to be sure that there is one administrator,
	 * @return true if exist, else false
	 */
	public boolean isAdminExist(){
		Session session= HibernateUtils.getSessionFactory().openSession();
		Query query = session.createQuery("SELECT u FROM User u JOIN u.group g WHERE g.crudGroup = :crudGroup");
		query.setParameter("crudGroup", 7);
		// several administrators may exist, one is enough
		query.setMaxResults(1);
		User user = (User) query.uniqueResult();
		session.close();
		if(user == null)
			return false;
		return true;
		}

	/**
	 * Change the last activity of a user
	 * @param login of the user who made this action
	 * @return true if there is not error, else false
	 */
		public boolean updateLastActivity(String login) {
			Session session = HibernateUtils.getSessionFactory().openSession();
			Query query =  session.createQuery("SELECT user FROM User user WHERE user.login = :login"); 
			query.setParameter("login", login);  
			User user = (User) query.uniqueResult();
			if(user == null){
				session.close();
				return false;
			}
			user.setLastActivity(System.currentTimeMillis());
			

			Transaction tx = null;
				try {
			    	tx = session.beginTransaction();
			    	session.update(user);
			    	tx.commit();
			        } catch (Exception e) {
					e.printStackTrace();
			            if (tx != null && session.isOpen())
			                tx.rollback();
			        	return false;
			        }finally {
			            session.close();
			        }
			return true;
		}
		
		/**
		 * Encrypt password with salt
		 * @param password to encrypt
		 * @return password of user encrypted by MD5 with SALT
		 */
		private String encryptWithSalt(String password) {
			String salt = "SALT_PLACEHOLDER";
			return encryptMD5(encryptMD5(salt + password) + encryptMD5(salt + salt));
		}
		
		 /**
		  * Encrypt in MD5
		 * @param messageToEncode normal text
		 * @return encode text by MD5
		 */
		private String encryptMD5(String messageToEncode) {
			 byte[] bytesOfMessage = null;
		      try {
				bytesOfMessage = messageToEncode.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		      MessageDigest md = null;
			try {
				md = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		      byte[] bytesOfHash = md.digest(bytesOfMessage);

		      StringBuilder messageHashed = new StringBuilder();
		      String hex;
		      for(int i = 0 ; i < bytesOfHash.length ; i++) {
		    	  hex = Integer.toHexString(bytesOfHash[i]);
					if (hex.length() == 1) {
						messageHashed.append('0');
						messageHashed.append(hex.charAt(hex.length() - 1));
					} else {
						messageHashed.append(hex.substring(hex.length() - 2));
					}
		      }
		      return messageHashed.toString();
		}	
}
