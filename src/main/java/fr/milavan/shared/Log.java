package fr.milavan.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity Log, one action of a user.
 * Mapped to the database log table and sent through GWT RPC, so it stays translatable by GWT
 * (the JPA annotations are only read on the server).
 */
@Entity(name = "Log")
@Table(name = "t_log")
public class Log implements Serializable, IsSerializable {

	@Id
	@Column(name = "log_id")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;

	@Column(name = "log_date")
	private long date;

	/** name() of an {@link Action} */
	@Column(name = "log_action")
	private String action;

	@Column(name = "log_detail")
	private String detail;

	@Column(name = "log_ip")
	private String ip;

	@Column(name = "log_login_author")
	private String loginAuthor;

	/**
	 * Default constructor, needed by GWT RPC and Hibernate
	 */
	public Log(){

	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the date
	 */
	public long getDate() {
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(long date) {
		this.date = date;
	}

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @param action the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * @return the detail
	 */
	public String getDetail() {
		return detail;
	}

	/**
	 * @param detail the detail to set
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * @return the ip
	 */
	public String getIp() {
		return ip;
	}

	/**
	 * @param ip the ip to set
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * @return the loginAuthor
	 */
	public String getLoginAuthor() {
		return loginAuthor;
	}

	/**
	 * @param loginAuthor the loginAuthor to set
	 */
	public void setLoginAuthor(String loginAuthor) {
		this.loginAuthor = loginAuthor;
	}

}
