/*
 * Keeps one static Hibernate configuration and session factory, built from the default
 * configuration file when the class loads. Sessions are opened from whichever factory is current.
 * changeConfig and reloadConf build a replacement before closing the old one, and checkConnection
 * tests the database with a one-row query.
 */
package fr.milavan.server.utils;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;

public class HibernateUtils {
	
	private static SessionFactory sessionFactory;
	private static AnnotationConfiguration conf;
	
	static{
		// If configuration fails, class initialisation fails, so every later use of this class
		// throws as well.
		try{
			conf = new AnnotationConfiguration().configure();
			sessionFactory = conf.buildSessionFactory();
		}catch(HibernateException ex){
			throw new RuntimeException("Problème de configuration : " + ex.getMessage(), ex);
		}
	}

	public static Session getSession() throws HibernateException {
		 // Each call opens a new session that the caller must close.
		 return sessionFactory.openSession();
	}
	
	public static SessionFactory getSessionFactory(){
		return sessionFactory;
	}
	
	/**
	 * Points the configuration at another MySQL database, rebuilds the session factory
	 * and returns whether the new connection works.
	 */
	public static boolean changeConfig(String hostname, String database, String username, String password){
		conf.setProperty("hibernate.connection.url", "jdbc:mysql://"+hostname+"/"+database);
		conf.setProperty("hibernate.connection.username", username);
		conf.setProperty("hibernate.connection.password", password);
		
		// Rebuilt because the changed connection properties only apply to a newly built factory;
		// the replaced one is closed with its connections.
		SessionFactory replaced = sessionFactory;
		sessionFactory = conf.buildSessionFactory();
		replaced.close();
		
		return checkConnection();
	}
	
	public static boolean checkConnection(){
		boolean status;
		Session s = sessionFactory.openSession();
		try{
			// HQL query over the mapped User entity. Reading at most one row shows that both the
			// connection and the mapping work without loading the whole table, and any failure
			// yields false.
			Query q = s.createQuery("FROM User");
			q.setMaxResults(1);
		     q.uniqueResult();
		     status = true;
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("open session > fail !!");
			status = false;
		}finally{
			s.close();
		}
		
		return status;
	}
	
	public static String getUrl(){
		return conf.getProperty("hibernate.connection.url");
	}
	
	public static String getUsername(){
		return conf.getProperty("hibernate.connection.username");
	}
	
	public static void reloadConf(){
		conf = new AnnotationConfiguration().configure();
		SessionFactory replaced = sessionFactory;
		sessionFactory = conf.buildSessionFactory();
		replaced.close();
	}
}
